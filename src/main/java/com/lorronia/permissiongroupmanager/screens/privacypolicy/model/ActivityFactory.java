package com.lorronia.permissiongroupmanager.screens.privacypolicy.model;

import com.lorronia.permissiongroupmanager.screens.privacypolicy.PrivacyPolicyActivity;

/**
 * Exposes the module's activity to the other factories.
 */
public final class ActivityFactory implements b.c.b_2<PrivacyPolicyActivity> {
    private final PrivacyPolicyModule module;

    public ActivityFactory(PrivacyPolicyModule module) {
        this.module = module;
    }

    public static b.c.b_2<PrivacyPolicyActivity> create(PrivacyPolicyModule module) {
        return new ActivityFactory(module);
    }

    @Override
    public PrivacyPolicyActivity get() {
        PrivacyPolicyActivity activity = module.getActivity();
        b.c.c_2.a(activity, "Cannot return null from a non-@Nullable @Provides method");
        return activity;
    }
}
