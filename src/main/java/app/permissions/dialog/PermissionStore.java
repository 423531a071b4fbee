/*
 * Holds process-wide static state shared by screens and dialogs: sort and location choices,
 * counters, consent, and the screen width PermissionDialogs uses to size windows. On first request
 * it also builds three kinds of collections: the list of permission groups, a map from short
 * permission names to an index from 0 to 3, and one list of full permission names per group. Each
 * builder fills its field once and returns that same collection on every later call. Any change a
 * caller makes to a returned collection is therefore seen by all later callers.
 */
package app.permissions.dialog;

import android.Manifest;
import android.os.Build;

import com.lorronia.permissiongroupmanager.datalayers.model.Consent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionStore {

    public static String groupExtraKey = "GROUP";

    /**
     * sortOrder has no initializer, so it reads 0 until some other code assigns it.
     */
    public static int sortOrder;
    public static int locationChoiceCount = 0;
    public static int locationChoiceIndex = 0;
    /**
     * These flags start false and change only when other code assigns them. Nothing in this class
     * reads or resets them.
     */
    public static boolean isSorted = false;
    public static boolean isLocationGroup = false;
    public static boolean isSortedSinceApply = false;

    /**
     * Group rows opened from home, and settings screens opened from the home menu, since the ad
     * helper last showed something.
     */
    public static int clickCount = 0;
    /**
     * Starts at 0 like clickCount, and nothing here increments or resets it.
     */
    public static int settingsOpenCount = 0;


    /**
     * Null until assigned, so readers must handle a missing consent.
     */
    public static Consent consent;


    /**
     * Read by PermissionDialogs to set most dialog widths to nine tenths of this value. It starts
     * at 0, which gives those dialogs a width of 0 until it is assigned.
     */
    public static int screenWidth = 0;
    public static String locationChoice = "";

    /**
     * Key telling whether the app was launched from a notification
     */
    public static String launchedFromNotifKey = "launchedFromNotif";


    private static List<String> permissionGroupNames;
    private static HashMap<String, Integer> permissionGroupIndexMap;
    private static List<String> smsPermissions;

    /**
     * Returns 11 platform permission group names in a fixed insertion order, so an item's position
     * is the same on every call. The list is built only on the first call and cached in
     * permissionGroupNames.
     */
    public static List<String> getPermissionGroups() {

        if (permissionGroupNames == null) {
            permissionGroupNames = new ArrayList<>();
            permissionGroupNames.add(Manifest.permission_group.CALENDAR);
            permissionGroupNames.add(Manifest.permission_group.CAMERA);
            permissionGroupNames.add(Manifest.permission_group.CONTACTS);
            permissionGroupNames.add(Manifest.permission_group.SENSORS);
            permissionGroupNames.add(Manifest.permission_group.LOCATION);
            permissionGroupNames.add(Manifest.permission_group.PHONE);
            permissionGroupNames.add(Manifest.permission_group.STORAGE);
            permissionGroupNames.add(Manifest.permission_group.MICROPHONE);
            permissionGroupNames.add(Manifest.permission_group.SMS);
            permissionGroupNames.add(Manifest.permission_group.CALL_LOG);
            permissionGroupNames.add(Manifest.permission_group.ACTIVITY_RECOGNITION);
        }


        return permissionGroupNames;
    }

    /**
     * The map holds 28 entries: 3 at index 0, 8 at index 1, 10 at index 2 and 7 at index 3.
     * Because keys are short names, a full name such as android.permission.CAMERA must lose its
     * prefix before lookup. A name that is not listed gives null from get, which throws if unboxed
     * to int.
     */
    public static HashMap<String, Integer> getPermissionGroupIndex() {


        //Maps short permission names (without the "android.permission." prefix) to an index from 0 to 3
        if (permissionGroupIndexMap == null) {
            permissionGroupIndexMap = new HashMap<>();

            permissionGroupIndexMap.put("READ_EXTERNAL_STORAGE", 0);
            permissionGroupIndexMap.put("WRITE_EXTERNAL_STORAGE", 0);
            permissionGroupIndexMap.put("BODY_SENSORS", 0);
            permissionGroupIndexMap.put("READ_CALENDAR", 1);
            permissionGroupIndexMap.put("WRITE_CALENDAR", 1);
            permissionGroupIndexMap.put("RECORD_AUDIO", 1);
            permissionGroupIndexMap.put("GET_ACCOUNTS", 1);
            permissionGroupIndexMap.put("USE_SIP", 1);
            permissionGroupIndexMap.put("READ_SMS", 1);
            permissionGroupIndexMap.put("ADD_VOICEMAIL", 1);
            permissionGroupIndexMap.put("RECEIVE_WAP_PUSH", 1);

            permissionGroupIndexMap.put("CAMERA", 2);
            permissionGroupIndexMap.put("READ_CONTACTS", 2);
            permissionGroupIndexMap.put("RECEIVE_SMS", 2);
            permissionGroupIndexMap.put("RECEIVE_MMS", 2);
            permissionGroupIndexMap.put("ACCESS_COARSE_LOCATION", 2);
            permissionGroupIndexMap.put("READ_PHONE_STATE", 2);
            permissionGroupIndexMap.put("READ_CALL_LOG", 2);
            permissionGroupIndexMap.put("WRITE_CALL_LOG", 2);
            permissionGroupIndexMap.put("PROCESS_OUTGOING_CALLS", 2);
            permissionGroupIndexMap.put("READ_PHONE_NUMBERS", 2);

            permissionGroupIndexMap.put("CALL_PHONE", 3);
            permissionGroupIndexMap.put("SEND_SMS", 3);
            permissionGroupIndexMap.put("WRITE_CONTACTS", 3);
            // The index for ACCESS_FINE_LOCATION depends on the device: 2 above API 28, otherwise
            // 3. The map is built once, so this check runs only on the first call.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                permissionGroupIndexMap.put("ACCESS_FINE_LOCATION", 2);
            else
                permissionGroupIndexMap.put("ACCESS_FINE_LOCATION", 3);
            permissionGroupIndexMap.put("ACCESS_BACKGROUND_LOCATION", 3);
            permissionGroupIndexMap.put("ANSWER_PHONE_CALLS", 3);
            permissionGroupIndexMap.put("ACTIVITY_RECOGNITION", 3);


        }

        return permissionGroupIndexMap;
    }

    /**
     * Each group getter returns full Manifest.permission names, built on first use and kept in
     * insertion order. The getters are package-private, so only classes in app.permissions.dialog
     * can call them.
     */
    static List<String> getActivityRecognitionPermissions() {
        if (activityRecognitionPermissions == null) {
            activityRecognitionPermissions = new ArrayList<>();
            activityRecognitionPermissions.add(Manifest.permission.ACTIVITY_RECOGNITION);
        }
        return activityRecognitionPermissions;
    }

    private static List<String> activityRecognitionPermissions;

    static List<String> getCalendarPermissions() {
        if (calendarPermissions == null) {
            calendarPermissions = new ArrayList<>();
            calendarPermissions.add(Manifest.permission.READ_CALENDAR);
            calendarPermissions.add(Manifest.permission.WRITE_CALENDAR);
        }
        return calendarPermissions;
    }

    private static List<String> calendarPermissions;


    static List<String> getCallLogPermissions() {
        if (callLogPermissions == null) {
            callLogPermissions = new ArrayList<>();
            callLogPermissions.add(Manifest.permission.READ_CALL_LOG);
            callLogPermissions.add(Manifest.permission.WRITE_CALL_LOG);
        }
        return callLogPermissions;
    }

    private static List<String> callLogPermissions;

    static List<String> getCameraPermissions() {
        if (cameraPermissions == null) {
            cameraPermissions = new ArrayList<>();
            cameraPermissions.add(Manifest.permission.CAMERA);
        }
        return cameraPermissions;
    }

    private static List<String> cameraPermissions;


    /**
     * Order is WRITE_CONTACTS, READ_CONTACTS, GET_ACCOUNTS, and code that iterates this list sees
     * that order.
     */
    static List<String> getContactsPermissions() {
        if (contactsPermissions == null) {
            contactsPermissions = new ArrayList<>();
            contactsPermissions.add(Manifest.permission.WRITE_CONTACTS);
            contactsPermissions.add(Manifest.permission.READ_CONTACTS);
            contactsPermissions.add(Manifest.permission.GET_ACCOUNTS);
        }
        return contactsPermissions;
    }

    private static List<String> contactsPermissions;

    /**
     * All three location names are added regardless of API level. The SDK-based choice applies
     * only to the index map.
     */
    static List<String> getLocationPermissions() {
        if (locationPermissions == null) {
            locationPermissions = new ArrayList<>();
            locationPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            locationPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            locationPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        return locationPermissions;
    }

    private static List<String> locationPermissions;

    static List<String> getMicrophonePermissions() {
        if (microphonePermissions == null) {
            microphonePermissions = new ArrayList<>();
            microphonePermissions.add(Manifest.permission.RECORD_AUDIO);
        }
        return microphonePermissions;
    }

    private static List<String> microphonePermissions;

    /**
     * Five names in this list, with USE_SIP placed here among the phone permissions.
     */
    static List<String> getPhonePermissions() {
        if (phonePermissions == null) {
            phonePermissions = new ArrayList<>();
            phonePermissions.add(Manifest.permission.PROCESS_OUTGOING_CALLS);
            phonePermissions.add(Manifest.permission.CALL_PHONE);
            phonePermissions.add(Manifest.permission.READ_PHONE_NUMBERS);
            phonePermissions.add(Manifest.permission.USE_SIP);
            phonePermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        return phonePermissions;
    }

    private static List<String> phonePermissions;

    /**
     * USE_FINGERPRINT has no entry in getPermissionGroupIndex, so looking it up there gives null.
     */
    static List<String> getSensorsPermissions() {
        if (sensorsPermissions == null) {
            sensorsPermissions = new ArrayList<>();
            sensorsPermissions.add(Manifest.permission.USE_FINGERPRINT);
            sensorsPermissions.add(Manifest.permission.BODY_SENSORS);
        }
        return sensorsPermissions;
    }

    private static List<String> sensorsPermissions;

    /**
     * Uses the smsPermissions field declared with the other cached collections near the top of the
     * class.
     */
    static List<String> getSmsPermissions() {
        if (smsPermissions == null) {
            smsPermissions = new ArrayList<>();
            smsPermissions.add(Manifest.permission.RECEIVE_SMS);
            smsPermissions.add(Manifest.permission.READ_SMS);
            smsPermissions.add(Manifest.permission.SEND_SMS);
            smsPermissions.add(Manifest.permission.RECEIVE_MMS);
            smsPermissions.add(Manifest.permission.RECEIVE_WAP_PUSH);
        }
        return smsPermissions;
    }

    private static List<String> storagePermissions;

    static List<String> getStoragePermissions() {
        if (storagePermissions == null) {
            storagePermissions = new ArrayList<>();
            storagePermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            storagePermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return storagePermissions;
    }

    /**
     * Three states in declaration order, so ordinal() gives 0 for NO, 1 for HAS_NOT_ALLOWED and 2
     * for HAS_ALLOWED.
     */
    public static enum PermissionState {NO, HAS_NOT_ALLOWED, HAS_ALLOWED}

}
