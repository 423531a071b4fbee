/*
 * Waits for a connectivity or Wi-Fi broadcast and, once the application reports it is ready for
 * notifications, shows the app notification and unregisters itself from the application context.
 * If the application is not ready it does nothing and stays registered, so the next connectivity
 * change tries again.
 */
package com.lorronia.permissiongroupmanager.notification.receiver;

import app.permissions.dialog.ActivityUtils2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.application.BaseApplication;

public class ConnectionReceiver extends BroadcastReceiver {

    String channelId = null;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (((BaseApplication) context.getApplicationContext()).isReadyForNotification()) {
            // For a package name a.b the channel id is a.bANDROID.
            channelId = context.getPackageName().concat("ANDROID");
            Intent launchIntent = ActivityUtils2.createNotificationIntent(context);

            ActivityUtils2.showNotification(context,
                    channelId,
                    ((BaseApplication) context.getApplicationContext()).getNotificationIcon(),
                    context.getResources().getString(R.string.app_name),
                    context.getResources().getString(R.string.notification_description),
                    launchIntent);
            context.getApplicationContext().unregisterReceiver(this);
        }
    }
}
