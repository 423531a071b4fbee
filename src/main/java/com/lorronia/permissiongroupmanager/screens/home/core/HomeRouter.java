/*
 * Holds the HomeActivity that the presenter reaches through getActivity for context, dialogs and
 * navigation.
 */
package com.lorronia.permissiongroupmanager.screens.home.core;

import com.lorronia.permissiongroupmanager.screens.home.HomeActivity;

public class HomeRouter {

    private HomeActivity activity;

    public HomeRouter(HomeActivity activity) {
        this.activity = activity;
    }

    public HomeActivity getActivity() {
        return activity;
    }
}
