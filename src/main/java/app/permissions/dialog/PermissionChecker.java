/*
 * Reports, from the package manager, which permission groups listed in PermissionStore the phone
 * defines, and how a given package stands toward one group. getPermissionState and
 * getRequestedPermissions both load the package with its requested permissions. They map the group
 * to a list of permission names through getGroupPermissionNames, then walk the requested array,
 * using the same index into the flags array to tell whether each permission is granted. An
 * uninstalled package, or one that requests nothing, yields NO or an empty list instead of an
 * error.
 */
package app.permissions.dialog;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;

import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PolicyParcel;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.model.PermissionGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the phone's permission groups and what each installed package requests and is granted of
 * them, on the group lists of PermissionStore.
 */
public class PermissionChecker {

    /**
     * One group per name of PermissionStore.getPermissionGroups() that the phone knows, counts
     * still loading. A non-null name keeps only that group.
     */
    public static List<PermissionGroup> getPermissionGroups(PackageManager packageManager, String name) {
        List<PermissionGroup> groups = new ArrayList<>();
        for (String groupName : PermissionStore.getPermissionGroups()) {
            // When a name is given, every other group is skipped, so the result has at most one
            // entry. A name not in the store's list gives an empty list.
            if (name != null && !name.equals(groupName)) {
                continue;
            }
            try {
                // A group the phone does not define throws NameNotFoundException and is left out,
                // so the result can be shorter than the store's list.
                PermissionGroupInfo info = packageManager.getPermissionGroupInfo(groupName, 0);
                groups.add(new PermissionGroup(groupName, info.loadLabel(packageManager).toString()));
            } catch (PackageManager.NameNotFoundException e) {
                // The phone does not know this group.
            }
        }
        return groups;
    }

    public static PermissionStore.PermissionState getPermissionState(PackageManager packageManager,
                                                                     String packageName, String groupName) {
        PackageInfo info = getPackageInfo(packageManager, packageName);
        if (info == null || info.requestedPermissions == null) {
            return PermissionStore.PermissionState.NO;
        }
        // An unknown group name maps to an empty list, so nothing in the loop matches and the
        // answer is NO.
        List<String> groupPermissions = getGroupPermissionNames(groupName);
        boolean requested = false;
        // The first granted permission of the group settles the answer at once. HAS_NOT_ALLOWED is
        // returned only when group permissions were requested and none is granted. Example:
        // requested [READ_CONTACTS denied, WRITE_CONTACTS granted], with both in the contacts
        // list, returns HAS_ALLOWED at the second entry.
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            if (groupPermissions.contains(info.requestedPermissions[i])) {
                if (isGranted(info, i)) {
                    return PermissionStore.PermissionState.HAS_ALLOWED;
                }
                requested = true;
            }
        }
        return requested ? PermissionStore.PermissionState.HAS_NOT_ALLOWED : PermissionStore.PermissionState.NO;
    }

    /**
     * One entry per permission of the group that the package requests: the short name, the
     * permission's label and description, its risk index, and whether it is granted.
     */
    public static List<PolicyParcel> getRequestedPermissions(PackageManager packageManager, String groupName,
                                                             String packageName) {
        List<PolicyParcel> parcels = new ArrayList<>();
        PackageInfo info = getPackageInfo(packageManager, packageName);
        if (info == null || info.requestedPermissions == null) {
            return parcels;
        }
        List<String> groupPermissions = getGroupPermissionNames(groupName);
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            String permission = info.requestedPermissions[i];
            if (!groupPermissions.contains(permission)) {
                continue;
            }
            // Keeps the text after the last dot, so android.permission.CAMERA gives CAMERA. A name
            // with no dot stays whole, because lastIndexOf returns -1 and the substring starts at
            // 0.
            String shortName = permission.substring(permission.lastIndexOf('.') + 1);
            String label = shortName;
            String description = "";
            // Label and description come from the phone. When they are missing, the label stays
            // the short name and the description stays empty.
            try {
                PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission, 0);
                label = permissionInfo.loadLabel(packageManager).toString();
                CharSequence loadedDescription = permissionInfo.loadDescription(packageManager);
                if (loadedDescription != null) {
                    description = loadedDescription.toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The phone has no details for it: the short name stands in for the label.
            }
            // The risk index is looked up by short name. A name missing from the map gets 0, which
            // is the lowest risk.
            Integer riskIndex = PermissionStore.getPermissionGroupIndex().get(shortName);
            PolicyParcel parcel = new PolicyParcel(shortName, label, description, riskIndex == null ? 0 : riskIndex);
            boolean granted = isGranted(info, i);
            // Both flags start from the current grant state.
            parcel.setGranted(granted);
            parcel.setAllowed(granted);
            parcels.add(parcel);
        }
        return parcels;
    }

    private static PackageInfo getPackageInfo(PackageManager packageManager, String packageName) {
        try {
            // GET_PERMISSIONS is what fills requestedPermissions and requestedPermissionsFlags.
            // Without it, both are null and the callers return early.
            return packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static boolean isGranted(PackageInfo info, int index) {
        // The flags array runs parallel to requestedPermissions, so the same index applies. A
        // missing flags array counts as not granted.
        return info.requestedPermissionsFlags != null
                && (info.requestedPermissionsFlags[index] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
    }

    private static List<String> getGroupPermissionNames(String groupName) {
        // The switch compares strings, so groupName must not be null. Each platform group name
        // maps to its permission list in PermissionStore.
        switch (groupName) {
            case Manifest.permission_group.CALENDAR:
                return PermissionStore.getCalendarPermissions();
            case Manifest.permission_group.CAMERA:
                return PermissionStore.getCameraPermissions();
            case Manifest.permission_group.CONTACTS:
                return PermissionStore.getContactsPermissions();
            case Manifest.permission_group.SENSORS:
                return PermissionStore.getSensorsPermissions();
            case Manifest.permission_group.LOCATION:
                return PermissionStore.getLocationPermissions();
            case Manifest.permission_group.PHONE:
                return PermissionStore.getPhonePermissions();
            case Manifest.permission_group.STORAGE:
                return PermissionStore.getStoragePermissions();
            case Manifest.permission_group.MICROPHONE:
                return PermissionStore.getMicrophonePermissions();
            case Manifest.permission_group.SMS:
                return PermissionStore.getSmsPermissions();
            case Manifest.permission_group.CALL_LOG:
                return PermissionStore.getCallLogPermissions();
            case Manifest.permission_group.ACTIVITY_RECOGNITION:
                return PermissionStore.getActivityRecognitionPermissions();
            default:
                return Collections.emptyList();
        }
    }
}
