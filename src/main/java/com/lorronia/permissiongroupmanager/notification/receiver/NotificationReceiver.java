/*
 * Shows the app notification when broadcast, if the application is ready for it. When it is not
 * ready, it registers a ConnectionReceiver on the application context for connectivity and Wi-Fi
 * state changes; that receiver shows the same notification later and then unregisters itself. The
 * public connectionReceiver field holds this pending listener, so the instance keeps at most one
 * at a time and can remove it after a later successful run.
 */
package com.lorronia.permissiongroupmanager.notification.receiver;

import app.permissions.dialog.ActivityUtils2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.application.BaseApplication;

public class NotificationReceiver extends BroadcastReceiver {

    String channelId = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (((BaseApplication) context.getApplicationContext()).isReadyForNotification()) {
            // The channel id is the package name with ANDROID appended, the same one
            // ConnectionReceiver builds.
            channelId = context.getPackageName().concat("ANDROID");
            Intent launchIntent = ActivityUtils2.createNotificationIntent(context);

            ActivityUtils2.showNotification(context,
                    channelId,
                    ((BaseApplication) context.getApplicationContext()).getNotificationIcon(),
                    context.getResources().getString(R.string.app_name),
                    context.getResources().getString(R.string.notification_description),
                    launchIntent);
            // Once the notification is shown, a pending retry listener is no longer needed. It may
            // have unregistered itself already, after showing the notification on its own.
            if (connectionReceiver != null) {
                try {
                    context.unregisterReceiver(connectionReceiver);
                } catch (IllegalArgumentException alreadyUnregistered) {
                    // Nothing left to remove.
                }
                connectionReceiver = null;
            }
        } else {

            // Retry once connectivity changes
            if (connectionReceiver == null) {
                connectionReceiver = new ConnectionReceiver();

                IntentFilter intentFilterConnected = new IntentFilter();
                // Both the general connectivity action and the Wi-Fi state action wake the retry.
                intentFilterConnected.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                intentFilterConnected.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                context.getApplicationContext().registerReceiver(connectionReceiver, intentFilterConnected);

            }
        }
    }

    public ConnectionReceiver connectionReceiver;
}
