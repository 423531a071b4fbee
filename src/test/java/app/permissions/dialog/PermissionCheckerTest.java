/*
 * Checks PermissionChecker against the package manager that PhoneFixture fills. Each test first
 * gets the fixture's groups, permissions and three apps, and then the extra "com.example.run" app.
 * The tests read the same package manager as PermissionChecker, so what an assertion expects
 * follows from the arrays given to installApp. A group's state comes from getPermissionState, the
 * group list from getPermissionGroups, and the per-permission rows from getRequestedPermissions.
 */
package app.permissions.dialog;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.USE_FINGERPRINT;
import static android.Manifest.permission_group.CAMERA;
import static android.Manifest.permission_group.LOCATION;
import static android.Manifest.permission_group.SENSORS;
import static app.permissions.dialog.PermissionChecker.getPermissionState;
import static app.permissions.dialog.PermissionChecker.getRequestedPermissions;
import static app.permissions.dialog.PermissionStore.PermissionState.HAS_ALLOWED;
import static app.permissions.dialog.PermissionStore.PermissionState.HAS_NOT_ALLOWED;
import static app.permissions.dialog.PermissionStore.PermissionState.NO;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.lorronia.permissiongroupmanager.PhoneFixture;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PolicyParcel;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.model.PermissionGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The rules the home counts and the group listing rest on: what a package requests of a group and
 * whether it is granted, read from the phone stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    private final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();

    @Before
    public void setUp() {
        // This must come first: it resets the PermissionStore statics and registers the groups
        // that the extra app's permissions belong to.
        PhoneFixture.setUp(RuntimeEnvironment.getApplication());
        // denied, then granted: one granted permission of the group is enough
        PhoneFixture.installApp(shadowOf(pm), "com.example.run", "Run",
                new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, USE_FINGERPRINT},
                new boolean[]{false, true, true});
    }

    @Test
    public void permissionStatePerGroup() {
        // Camera Plus requests CAMERA with the granted flag set, so its camera group reads
        // HAS_ALLOWED.
        assertEquals(HAS_ALLOWED, getPermissionState(pm, "com.example.camera", CAMERA));
        // Chat requests CAMERA without the granted flag, so the group is requested but
        // HAS_NOT_ALLOWED.
        assertEquals(HAS_NOT_ALLOWED, getPermissionState(pm, "com.example.chat", CAMERA));
        // Maps requests only location permissions, so nothing of the camera group is requested and
        // the answer is NO.
        assertEquals(NO, getPermissionState(pm, "com.example.maps", CAMERA));
        assertEquals(HAS_ALLOWED, getPermissionState(pm, "com.example.run", LOCATION));
        // A package that was never installed also yields NO, as asserted, instead of an error.
        assertEquals(NO, getPermissionState(pm, "com.example.absent", LOCATION));
    }

    @Test
    public void groupsLoadWithLabelsAndOptionalNameFilter() {
        // With a null filter, every group the fixture registered from
        // PermissionStore.getPermissionGroups() comes back, which is 11 here.
        assertEquals(11, PermissionChecker.getPermissionGroups(pm, null).size());
        List<PermissionGroup> groups = PermissionChecker.getPermissionGroups(pm, LOCATION);
        assertEquals(1, groups.size());
        // The label is the one the fixture derived: "android.permission-group.LOCATION" keeps
        // "LOCATION" after the last dot and lower-cases it to "location".
        assertEquals("location", groups.get(0).getLabel());
        // A group fresh from the listing carries an app count of -1, as asserted.
        assertEquals(-1, groups.get(0).getAppCount());
    }

    @Test
    public void requestedPermissionRows() {
        // The run app requested coarse, then fine, location, and the rows come back in that order
        // with their flags false and true.
        List<PolicyParcel> rows = getRequestedPermissions(pm, LOCATION, "com.example.run");
        assertEquals(2, rows.size());
        // The summary and description are the label and description that the fixture's
        // addPermission gave ACCESS_COARSE_LOCATION.
        assertRow(rows.get(0), "ACCESS_COARSE_LOCATION", "approximate location", "Uses the network.", 2, false);
        assertRow(rows.get(1), "ACCESS_FINE_LOCATION", "precise location", "Uses GPS.", 2, true);
        // USE_FINGERPRINT is missing from the risk index map
        rows = getRequestedPermissions(pm, SENSORS, "com.example.run");
        assertEquals(1, rows.size());
        // The fixture adds no PermissionInfo for USE_FINGERPRINT, so the summary falls back to the
        // constant name, the description is empty and the risk index is 0.
        assertRow(rows.get(0), "USE_FINGERPRINT", "USE_FINGERPRINT", "", 0, true);
        // If a package requests nothing in the group, the result is an empty list and not null.
        assertEquals(0, getRequestedPermissions(pm, CAMERA, "com.example.maps").size());
    }

    /**
     * Compares one row field by field; the granted flag from installApp must appear both as
     * isGranted and as isAllowed.
     */
    private static void assertRow(PolicyParcel row, String title, String summary, String description, int risk,
                                  boolean granted) {
        assertEquals(title, row.getTitle());
        assertEquals(summary, row.getSummary());
        assertEquals(description, row.getDescription());
        assertEquals(risk, row.getRiskIndex());
        assertEquals(granted, row.isGranted());
        assertEquals(granted, row.isAllowed());
    }
}
