/*
 * Fills the two @Inject fields of PrivacyPolicyActivity from the providers given at creation.
 * injectMembers throws NullPointerException for a null activity; otherwise it assigns screenView
 * and presenter from each provider's get(), whose result depends on how that provider is scoped.
 */
package com.lorronia.permissiongroupmanager.screens.privacypolicy;

import dagger.MembersInjector;

import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PrivacyPolicyScreenView;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PrivacyPolicyPresenter;

import javax.inject.Provider;

public final class PrivacyPolicyActivity_MembersInjector implements MembersInjector<PrivacyPolicyActivity> {
    private final Provider<PrivacyPolicyScreenView> screenViewProvider;
    private final Provider<PrivacyPolicyPresenter> presenterProvider;

    public PrivacyPolicyActivity_MembersInjector(Provider<PrivacyPolicyScreenView> screenViewProvider, Provider<PrivacyPolicyPresenter> presenterProvider) {
        this.screenViewProvider = screenViewProvider;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory with the same effect as the constructor, for callers that hold only the two
     * providers.
     */
    public static MembersInjector<PrivacyPolicyActivity> create(
            Provider<PrivacyPolicyScreenView> screenViewProvider,
            Provider<PrivacyPolicyPresenter> presenterProvider) {
        return new PrivacyPolicyActivity_MembersInjector(screenViewProvider, presenterProvider);
    }

    @Override
    public void injectMembers(PrivacyPolicyActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Direct field assignment works because both fields are package-private and this class
            // is in the same package.
            instance.screenView = screenViewProvider.get();
            instance.presenter = presenterProvider.get();
        }
    }
}
