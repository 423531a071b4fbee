/*
 * Builds the splash screen's root view once, by inflating the splash layout for the given
 * SplashActivity, and hands the same view back on every getView call.
 */
package com.lorronia.permissiongroupmanager.screens.splash.core;

import app.permissions.dialog.ActivityUtils2;

import android.view.View;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.screens.splash.SplashActivity;

public class SplashView {

    private final View rootView;

    public SplashView(SplashActivity activity) {
        rootView = ActivityUtils2.inflateLayout(activity, R.layout.activity_splash);
    }

    public View getView() {
        return rootView;
    }
}
