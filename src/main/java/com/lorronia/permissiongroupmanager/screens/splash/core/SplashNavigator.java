/*
 * Moves from the splash screen to the home screen.
 */
package com.lorronia.permissiongroupmanager.screens.splash.core;

import android.content.Intent;

import com.lorronia.permissiongroupmanager.screens.home.HomeActivity;
import com.lorronia.permissiongroupmanager.screens.splash.SplashActivity;

public class SplashNavigator {

    private final SplashActivity activity;

    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    public void openHome() {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        // Finishing the splash removes it from the back stack, so pressing Back on the home screen
        // does not return to it.
        activity.finish();
    }
}
