package com.lorronia.permissiongroupmanager.application;

import app.permissions.dialog.ActivityUtils2;

import android.app.Application;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.application.injection.ApplicationComponent;
import com.lorronia.permissiongroupmanager.application.injection.DaggerApplicationComponent;

/**
 * Creates the application component once and hands it to every screen's component.
 */
public class BaseApplication extends Application {

    private static ApplicationComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerApplicationComponent.create();
    }

    public static ApplicationComponent getAppComponent() {
        return appComponent;
    }

    /**
     * The reminder is shown only with a connected network; otherwise the receivers retry on the
     * next connectivity change.
     */
    public boolean isReadyForNotification() {
        return ActivityUtils2.isNetworkAvailable(this);
    }

    /**
     * The notification's small icon.
     */
    public int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }
}
