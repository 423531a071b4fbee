/*
 * Declares the single injection entry point that fills a privacy-policy activity's dependencies.
 */
package com.lorronia.permissiongroupmanager.screens.privacypolicy.model;

import com.lorronia.permissiongroupmanager.screens.privacypolicy.PrivacyPolicyActivity;

public interface PrivacyPolicyComponent {

    void inject(PrivacyPolicyActivity activity);
}
