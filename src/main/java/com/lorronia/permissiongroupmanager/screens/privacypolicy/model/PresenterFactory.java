/*
 * Builds the screen's presenter from the navigator and screen view that the component's providers
 * supply, leaving construction to the module. The component wraps this factory in DoubleCheck, so
 * the presenter is created once per component. Because the view provider is the same DoubleCheck
 * instance the activity is injected from, the presenter listens to the view the activity shows.
 */
package com.lorronia.permissiongroupmanager.screens.privacypolicy.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PrivacyPolicyNavigator;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PrivacyPolicyPresenter;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PrivacyPolicyScreenView;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<PrivacyPolicyPresenter> {
    private final PrivacyPolicyModule module;

    private final Provider<PrivacyPolicyNavigator> navigatorProvider;

    private final Provider<PrivacyPolicyScreenView> viewProvider;

    public PresenterFactory(
            PrivacyPolicyModule module,
            Provider<PrivacyPolicyNavigator> navigatorProvider,
            Provider<PrivacyPolicyScreenView> viewProvider) {
        this.module = module;
        this.navigatorProvider = navigatorProvider;
        this.viewProvider = viewProvider;
    }

    public static Factory<PrivacyPolicyPresenter> create(
            PrivacyPolicyModule module,
            Provider<PrivacyPolicyNavigator> navigatorProvider,
            Provider<PrivacyPolicyScreenView> viewProvider) {
        return new PresenterFactory(module, navigatorProvider, viewProvider);
    }

    @Override
    public PrivacyPolicyPresenter get() {
        // Arguments resolve left to right: the navigator first, which fetches the activity, then
        // the view, which reuses that cached activity and inflates the layout.
        PrivacyPolicyPresenter presenter = module.providePresenter(navigatorProvider.get(), viewProvider.get());
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
