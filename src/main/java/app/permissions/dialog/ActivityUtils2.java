/*
 * Static helpers for the screens: reading installed packages with their names, icons and target
 * SDK; checking the network and whether the app's accessibility service is on; opening the store
 * or share screens; mapping a risk index to a colour; and posting a reminder notification. The
 * methods share no state except the fixed notification id. Notifications take two steps:
 * createNotificationIntent builds the intent that reopens the splash screen, then showNotification
 * wraps it in a PendingIntent and posts it, creating the channel first on Android 8 and later.
 */
package app.permissions.dialog;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.screens.splash.SplashActivity;
import com.lorronia.permissiongroupmanager.services.PermissionAccessibilityService;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own helpers, used across screens.
 */
public class ActivityUtils2 {

    /**
     * Every notification uses this id, so posting again replaces the one already shown instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = 1;

    public static View inflateLayout(Context context, int layoutId) {
        // A null parent inflates the layout detached, so the root's layout parameters are not
        // applied until the caller adds it to a parent.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * Names of the installed packages but the given one.
     */
    public static List<String> getInstalledPackages(PackageManager packageManager, String excludedPackage) {
        List<String> packageNames = new ArrayList<>();
        // Flags 0 asks only for basic package info. The result keeps the package manager's order
        // and is empty if no other package is installed.
        for (PackageInfo info : packageManager.getInstalledPackages(0)) {
            if (!info.packageName.equals(excludedPackage)) {
                packageNames.add(info.packageName);
            }
        }
        return packageNames;
    }

    public static String getAppName(PackageManager packageManager, String packageName) {
        try {
            // If the package is not installed, the package name itself is returned, so callers
            // still get text to display.
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields a null icon, which callers must handle.
            return null;
        }
    }

    public static int getTargetSdkVersion(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 means the package was not found. It is below any real SDK level, so a check such
            // as target >= 23 fails for unknown packages.
            return 0;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline instead of throwing.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Opens the app's store page in the store app, or on the web where no store app answers.
     */
    public static void openPlayStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market scheme needs a store app to handle it. Without one, startActivity throws
            // ActivityNotFoundException and the web page is opened instead. If nothing handles
            // that either, the second call throws to the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void shareApp(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser shows the app picker every time instead of reusing a remembered default.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_chooser_title)));
    }

    /**
     * The colour of a risk index from 0 (low) to 3 (high).
     */
    public static int getTintColor(Context context, int riskIndex) {
        // Any index other than 0, 1 or 2 falls through to red, including negatives and values
        // above 3.
        switch (riskIndex) {
            case 0:
                return ContextCompat.getColor(context, R.color.green);
            case 1:
                return ContextCompat.getColor(context, R.color.yellow);
            case 2:
                return ContextCompat.getColor(context, R.color.orange);
            default:
                return ContextCompat.getColor(context, R.color.red);
        }
    }

    public static boolean isAccessibilityServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting is null or empty when no accessibility service is enabled.
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName service = new ComponentName(context, PermissionAccessibilityService.class);
        // The setting is a colon-separated list of flattened component names. Each entry is parsed
        // and compared as a ComponentName, so both the short and the full class form match. An
        // entry that cannot be parsed gives null and never matches.
        for (String name : enabled.split(":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the app at the splash screen, marked as launched from the notification.
     */
    public static Intent createNotificationIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(PermissionStore.launchedFromNotifKey, true);
        // NEW_TASK lets the intent start from outside an activity. CLEAR_TOP removes screens above
        // an existing splash instance instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static void showNotification(Context context, String channelId, int smallIcon, String title,
                                        String text, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8 on. Creating a channel with an id that already exists
        // does not add a second channel, and the title passed in becomes the channel's name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, title,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with UPDATE_CURRENT means every call reuses one PendingIntent and
        // replaces its extras with those of the new intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
