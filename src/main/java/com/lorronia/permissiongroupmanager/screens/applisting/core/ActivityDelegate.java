package com.lorronia.permissiongroupmanager.screens.applisting.core;

import com.lorronia.permissiongroupmanager.screens.applisting.AppListingActivity;

/**
 * Holds the screen's activity and forwards calls to its active-activity methods.
 */
public class ActivityDelegate {
    private AppListingActivity activity;

    public ActivityDelegate(AppListingActivity activity) {
        this.activity = activity;
    }

    public AppListingActivity getActivity() {
        return activity;
    }

    /**
     * Calls removeActiveActivity, despite the method name.
     */
    void readIntentExtras() {
        activity.removeActiveActivity();
    }

    void setupContent() {
        activity.addActiveActivity();
    }
}
