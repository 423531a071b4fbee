/*
 * Keeps the listing activity, returns it through a getter and passes two package-private calls on
 * to the activity's methods that open the accessibility and overlay settings screens.
 */
package com.lorronia.permissiongroupmanager.screens.applisting.core;

import com.lorronia.permissiongroupmanager.screens.applisting.AppListingActivity;

/**
 * Holds the screen's activity and forwards calls to its settings-opening methods.
 */
public class ActivityDelegate {
    private AppListingActivity activity;

    public ActivityDelegate(AppListingActivity activity) {
        this.activity = activity;
    }

    public AppListingActivity getActivity() {
        return activity;
    }

    void openAccessibilitySettings() {
        activity.openAccessibilitySettings();
    }

    void openOverlaySettings() {
        activity.openOverlaySettings();
    }
}
