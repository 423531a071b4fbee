/*
 * Supplies the activity held by the privacy-policy module to the component's other providers,
 * refusing to hand out null.
 */
package com.lorronia.permissiongroupmanager.screens.privacypolicy.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissiongroupmanager.screens.privacypolicy.PrivacyPolicyActivity;

public final class ActivityFactory implements Factory<PrivacyPolicyActivity> {
    private final PrivacyPolicyModule module;

    public ActivityFactory(PrivacyPolicyModule module) {
        this.module = module;
    }

    public static Factory<PrivacyPolicyActivity> create(PrivacyPolicyModule module) {
        return new ActivityFactory(module);
    }

    @Override
    public PrivacyPolicyActivity get() {
        PrivacyPolicyActivity activity = module.getActivity();
        // A module built with a null activity fails here with a NullPointerException on the first
        // get(), not when the module is made.
        Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
        return activity;
    }
}
