/*
 * Produces the screen view by passing the provided activity to the module, which inflates the
 * layout and starts loading the page. Wrapped in DoubleCheck by the component, it runs once per
 * component.
 */
package com.lorronia.permissiongroupmanager.screens.privacypolicy.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissiongroupmanager.screens.privacypolicy.PrivacyPolicyActivity;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PrivacyPolicyScreenView;

import javax.inject.Provider;

public final class ScreenViewFactory implements Factory<PrivacyPolicyScreenView> {
    private final PrivacyPolicyModule module;

    private final Provider<PrivacyPolicyActivity> activityProvider;

    public ScreenViewFactory(PrivacyPolicyModule module, Provider<PrivacyPolicyActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static Factory<PrivacyPolicyScreenView> create(
            PrivacyPolicyModule module, Provider<PrivacyPolicyActivity> activityProvider) {
        return new ScreenViewFactory(module, activityProvider);
    }

    @Override
    public PrivacyPolicyScreenView get() {
        // Getting the activity first means a missing activity fails in ActivityFactory before any
        // layout is inflated.
        PrivacyPolicyScreenView view = module.provideScreenView(activityProvider.get());
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }
}
