/*
 * Builds the object graph for the privacy-policy screen and injects it into the activity. The
 * builder requires both a module and an application component; initialize then chains providers so
 * the activity feeds the screen view and navigator, and those two feed the presenter. Each
 * provider is wrapped in DoubleCheck, so one component instance builds each object at most once
 * and then reuses it. inject hands the cached view and presenter to the activity's fields.
 */
package com.lorronia.permissiongroupmanager.screens.privacypolicy.model;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.lorronia.permissiongroupmanager.application.injection.ApplicationComponent;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.PrivacyPolicyActivity;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.PrivacyPolicyActivity_MembersInjector;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PrivacyPolicyNavigator;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PrivacyPolicyPresenter;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PrivacyPolicyScreenView;

import javax.inject.Provider;

public final class DaggerPrivacyPolicyComponent implements PrivacyPolicyComponent {
    private Provider<PrivacyPolicyActivity> activityProvider;

    private Provider<PrivacyPolicyScreenView> screenViewProvider;

    private Provider<PrivacyPolicyNavigator> navigatorProvider;

    private Provider<PrivacyPolicyPresenter> presenterProvider;

    private MembersInjector<PrivacyPolicyActivity> membersInjector;

    private DaggerPrivacyPolicyComponent(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Order matters: each provider must be assigned before the providers built from it, or
        // they would capture a null field.
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(builder.module));
        this.screenViewProvider = DoubleCheck.provider(ScreenViewFactory.create(builder.module, activityProvider));
        this.navigatorProvider = DoubleCheck.provider(NavigatorFactory.create(builder.module, activityProvider));
        this.presenterProvider =
                DoubleCheck.provider(PresenterFactory.create(builder.module, navigatorProvider, screenViewProvider));
        // The members injector gets the same DoubleCheck providers, so the view and presenter put
        // into the activity are the very instances the presenter was built with.
        this.membersInjector =
                PrivacyPolicyActivity_MembersInjector.create(screenViewProvider, presenterProvider);
    }

    @Override
    public void inject(PrivacyPolicyActivity activity) {
        membersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private PrivacyPolicyModule module;

        /**
         * Only checked for presence in build(); initialize never reads it.
         */
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * Both setters must be called first; either one missing throws IllegalStateException
         * naming the absent type.
         */
        public PrivacyPolicyComponent build() {
            if (module == null) {
                throw new IllegalStateException(PrivacyPolicyModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerPrivacyPolicyComponent(this);
        }

        /**
         * Null is rejected here with an exception rather than later in build().
         */
        public Builder module(PrivacyPolicyModule module) {
            Preconditions.checkNotNull(module);
            this.module = module;
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            Preconditions.checkNotNull(applicationComponent);
            this.applicationComponent = applicationComponent;
            return this;
        }
    }
}
