/*
 * Sets up the package manager that the tests read, and the PermissionStore statics they share.
 * setUp must run in each test's @Before, before anything reads either one, because the statics
 * outlive a single test in the same JVM. After setUp, a test can add its own permissions and apps
 * through addPermission and installApp. It then drains queued results with idle.
 */
package com.lorronia.permissiongroupmanager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.Looper;

import app.permissions.dialog.PermissionStore;

import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The phone stand-in for tests: Robolectric's package manager holding the permission groups and a
 * few installed apps that request permissions, some granted and some not. Background tasks run
 * inline so a test can idle the main looper and see their results.
 */
public final class PhoneFixture {

    /**
     * Not meant to be created; the class only holds static helpers.
     */
    private PhoneFixture() {
    }

    public static void setUp(Context context) {
        // Runs AsyncTask background work on the calling thread, so only the posted result waits on
        // the main looper until idle() runs it.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // Drops any consent that an earlier test fetched, so consent-dependent code fetches again.
        PermissionStore.consent = null;
        PermissionStore.clickCount = 0;
        PermissionStore.settingsOpenCount = 0;
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        for (String group : PermissionStore.getPermissionGroups()) {
            PermissionGroupInfo info = new PermissionGroupInfo();
            info.name = group;
            // Derives a label from the group name: the part after the last dot, with underscores
            // turned into spaces, lower-cased. For example "android.permission-group.CAMERA"
            // becomes "camera".
            info.nonLocalizedLabel = group.substring(group.lastIndexOf('.') + 1).replace('_', ' ').toLowerCase();
            pm.addPermissionGroupInfo(info);
        }
        // Only these four permissions get a PermissionInfo, so any other requested permission has
        // no label or description to show.
        addPermission(pm, Manifest.permission.CAMERA, "take pictures", "Takes pictures and videos.");
        addPermission(pm, Manifest.permission.ACCESS_FINE_LOCATION, "precise location", "Uses GPS.");
        addPermission(pm, Manifest.permission.ACCESS_COARSE_LOCATION, "approximate location", "Uses the network.");
        addPermission(pm, Manifest.permission.READ_CONTACTS, "read contacts", "Reads your contacts.");
        // Camera Plus is granted camera but not precise location. Together with Chat and Maps
        // below, the counts are camera 1/2, location 1/2 and contacts 1/1, as AppStartTest
        // expects.
        installApp(pm, "com.example.camera", "Camera Plus",
                new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION},
                new boolean[]{true, false});
        // Maps has both location permissions granted, so it is the allowed app in the location
        // group.
        installApp(pm, "com.example.maps", "Maps",
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new boolean[]{true, true});
        // Chat is denied camera but granted contacts, so it is the only contacts app and the
        // not-allowed camera app.
        installApp(pm, "com.example.chat", "Chat",
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS},
                new boolean[]{false, true});
    }

    public static void addPermission(ShadowPackageManager pm, String name, String label, String description) {
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        info.nonLocalizedLabel = label;
        info.nonLocalizedDescription = description;
        pm.addPermissionInfo(info);
    }

    /**
     * The granted array is read at the same index as permissions; if it is shorter, this throws
     * ArrayIndexOutOfBoundsException, and any extra entries are ignored.
     */
    public static void installApp(ShadowPackageManager pm, String packageName, String label,
                                  String[] permissions, boolean[] granted) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.targetSdkVersion = 34;
        info.requestedPermissions = permissions;
        // The flags run parallel to requestedPermissions: a true entry becomes
        // REQUESTED_PERMISSION_GRANTED, and a false entry becomes 0.
        info.requestedPermissionsFlags = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            info.requestedPermissionsFlags[i] = granted[i] ? PackageInfo.REQUESTED_PERMISSION_GRANTED : 0;
        }
        pm.installPackage(info);
    }

    public static void idle() {
        // Runs everything already queued on the main looper without moving the clock forward,
        // unlike the idleFor calls that wait out the splash delay.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
