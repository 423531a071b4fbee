/*
 * Wraps one LicenseActivity so the license presenter can reach the activity for its assets and
 * back navigation through getActivity.
 */
package com.lorronia.permissiongroupmanager.license.core;

import com.lorronia.permissiongroupmanager.license.LicenseActivity;

public class LicenseActivityHolder {
    private LicenseActivity activity;

    public LicenseActivityHolder(LicenseActivity activity) {
        this.activity = activity;
    }

    public LicenseActivity getActivity() {
        return activity;
    }
}
