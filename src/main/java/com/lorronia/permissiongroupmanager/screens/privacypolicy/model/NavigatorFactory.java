/*
 * Creates the screen's navigator by asking the module to wrap the activity taken from the activity
 * provider. The factory itself keeps nothing; the component wraps it in DoubleCheck, which is what
 * limits it to one navigator per component.
 */
package com.lorronia.permissiongroupmanager.screens.privacypolicy.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissiongroupmanager.screens.privacypolicy.PrivacyPolicyActivity;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PrivacyPolicyNavigator;

import javax.inject.Provider;

public final class NavigatorFactory implements Factory<PrivacyPolicyNavigator> {
    private final PrivacyPolicyModule module;

    private final Provider<PrivacyPolicyActivity> activityProvider;

    public NavigatorFactory(PrivacyPolicyModule module, Provider<PrivacyPolicyActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static Factory<PrivacyPolicyNavigator> create(
            PrivacyPolicyModule module, Provider<PrivacyPolicyActivity> activityProvider) {
        return new NavigatorFactory(module, activityProvider);
    }

    @Override
    public PrivacyPolicyNavigator get() {
        // activityProvider.get() runs first, so a null activity fails in its own factory before
        // the module is called.
        PrivacyPolicyNavigator navigator = module.provideNavigator(activityProvider.get());
        Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable @Provides method");
        return navigator;
    }
}
