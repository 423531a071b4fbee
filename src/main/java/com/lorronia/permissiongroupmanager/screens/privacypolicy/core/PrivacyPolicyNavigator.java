/*
 * Wraps the screen's activity so the presenter can reach it for navigation; it stores the
 * reference and hands it back unchanged.
 */
package com.lorronia.permissiongroupmanager.screens.privacypolicy.core;

import com.lorronia.permissiongroupmanager.screens.privacypolicy.PrivacyPolicyActivity;

public class PrivacyPolicyNavigator {

    private PrivacyPolicyActivity activity;

    public PrivacyPolicyNavigator(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    public PrivacyPolicyActivity getActivity() {
        return activity;
    }


}
