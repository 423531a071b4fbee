/*
 * Connects the app-listing module's providers into one graph and uses it to inject
 * AppListingActivity. The Builder needs both the module and the application component before
 * build. initialize then wraps each module factory in DoubleCheck, so each object is created at
 * most once per component and then reused. Wiring goes in dependency order: the activity first,
 * then the screen view and delegate that need it, then the presenter that needs both, and last the
 * members injector that takes the screen view and presenter. Nothing is created until inject runs.
 */
package com.lorronia.permissiongroupmanager.screens.applisting.injection;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.lorronia.permissiongroupmanager.application.injection.ApplicationComponent;
import com.lorronia.permissiongroupmanager.screens.applisting.AppListingActivity;
import com.lorronia.permissiongroupmanager.screens.applisting.AppListingActivity_MembersInjector;
import com.lorronia.permissiongroupmanager.screens.applisting.core.ActivityDelegate;
import com.lorronia.permissiongroupmanager.screens.applisting.core.AppListingPresenter;
import com.lorronia.permissiongroupmanager.screens.applisting.core.AppListingScreenView;

import javax.inject.Provider;

public final class DaggerAppListingComponent implements AppListingComponent {
  private Provider<AppListingActivity> activityProvider;

  private Provider<AppListingScreenView> screenViewProvider;

  private Provider<ActivityDelegate> routerProvider;

  private Provider<AppListingPresenter> presenterProvider;

  private MembersInjector<AppListingActivity> appListingActivityMembersInjector;

  private DaggerAppListingComponent(Builder builder) {

    // All providers are set up here, before the instance is returned from build, so inject never
    // sees a half-wired graph.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck caches the first value, so every later request within this component returns the
    // same activity.
    this.activityProvider =
        DoubleCheck.provider(AppListingModule_ProvideActivityFactory.create(builder.appListingModule));

    this.screenViewProvider =
        DoubleCheck.provider(
            AppListingModule_ProvideScreenViewFactory.create(
                builder.appListingModule, activityProvider));

    this.routerProvider =
        DoubleCheck.provider(
            AppListingModule_ProvideRouterFactory.create(
                builder.appListingModule, activityProvider));

    // Because routerProvider and screenViewProvider are the cached providers made above, the
    // presenter gets the same screen view that the activity later receives.
    this.presenterProvider =
        DoubleCheck.provider(
            AppListingModule_ProvidePresenterFactory.create(
                builder.appListingModule, routerProvider, screenViewProvider));

    // Not wrapped in DoubleCheck; the injector holds no state besides the two cached providers.
    this.appListingActivityMembersInjector =
        AppListingActivity_MembersInjector.create(screenViewProvider, presenterProvider);
  }

  @Override
  public void inject(AppListingActivity activity) {
    // Calling inject twice on the same activity assigns the same cached screen view and presenter
    // again, not new ones.
    appListingActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AppListingModule appListingModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Both parts must be set before build, in any order; a missing one fails with an
     * IllegalStateException naming its class.
     */
    public AppListingComponent build() {
      if (appListingModule == null) {
        throw new IllegalStateException(
            AppListingModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppListingComponent(this);
    }

    public Builder appListingModule(AppListingModule appListingModule) {
      // A null is rejected here with a NullPointerException, rather than surfacing later as the
      // missing-module error in build.
      Preconditions.checkNotNull(appListingModule);
      this.appListingModule = appListingModule;
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      Preconditions.checkNotNull(applicationComponent);
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}
