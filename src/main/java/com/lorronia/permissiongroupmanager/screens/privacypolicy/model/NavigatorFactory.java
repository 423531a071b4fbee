package com.lorronia.permissiongroupmanager.screens.privacypolicy.model;

import com.lorronia.permissiongroupmanager.screens.privacypolicy.PrivacyPolicyActivity;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PrivacyPolicyNavigator;

import javax.inject.Provider;

/**
 * Builds a navigator around the activity from activityProvider.
 */
public final class NavigatorFactory implements b.c.b_2<PrivacyPolicyNavigator> {
    private final PrivacyPolicyModule module;

    private final Provider<PrivacyPolicyActivity> activityProvider;

    public NavigatorFactory(PrivacyPolicyModule module, Provider<PrivacyPolicyActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static b.c.b_2<PrivacyPolicyNavigator> create(
            PrivacyPolicyModule module, Provider<PrivacyPolicyActivity> activityProvider) {
        return new NavigatorFactory(module, activityProvider);
    }

    @Override
    public PrivacyPolicyNavigator get() {
        PrivacyPolicyNavigator navigator = module.provideNavigator(activityProvider.get());
        b.c.c_2.a(navigator, "Cannot return null from a non-@Nullable @Provides method");
        return navigator;
    }
}
