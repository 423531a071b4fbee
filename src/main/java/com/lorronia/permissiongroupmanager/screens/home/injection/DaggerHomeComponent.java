/*
 * Wires the home screen graph. The builder takes a HomeModule and the application component, and
 * initialize chains the module's factories into providers for the activity, screen view, router
 * and presenter. Each provider is wrapped in DoubleCheck, so within one component every get
 * returns the same instance; the presenter and the activity therefore share one HomeScreenView.
 * inject hands the activity to a members injector built from those providers.
 */
package com.lorronia.permissiongroupmanager.screens.home.injection;

import dagger.MembersInjector;

import com.lorronia.permissiongroupmanager.application.injection.ApplicationComponent;
import com.lorronia.permissiongroupmanager.screens.home.HomeActivity;
import com.lorronia.permissiongroupmanager.screens.home.HomeActivity_MembersInjector;
import com.lorronia.permissiongroupmanager.screens.home.core.HomePresenter;
import com.lorronia.permissiongroupmanager.screens.home.core.HomeRouter;
import com.lorronia.permissiongroupmanager.screens.home.core.HomeScreenView;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHomeComponent implements HomeComponent {
  public static Builder builder() {
    return new Builder();
  }

  private Provider<HomeActivity> activityProvider;

  private Provider<HomeRouter> routerProvider;

  private Provider<HomeScreenView> screenViewProvider;

  private Provider<HomePresenter> presenterProvider;

  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private DaggerHomeComponent(Builder builder) {
    initialize(builder);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The activity provider comes first because the view and router factories take it, and the
    // presenter comes after both.
    this.activityProvider =
        DoubleCheck.provider(HomeModule_ProvideActivityFactory.create(builder.homeModule));

    this.screenViewProvider =
        DoubleCheck.provider(
            HomeModule_ProvideViewFactory.create(builder.homeModule, activityProvider));

    this.routerProvider =
        DoubleCheck.provider(
            HomeModule_ProvideRouterFactory.create(builder.homeModule, activityProvider));

    this.presenterProvider =
        DoubleCheck.provider(
            HomeModule_ProvidePresenterFactory.create(
                builder.homeModule, routerProvider, screenViewProvider));

    // Uses the same cached providers, so the fields it sets hold the same objects the presenter
    // was built with.
    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(screenViewProvider, presenterProvider);
  }

  @Override
  public void inject(HomeActivity activity) {
    homeActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private HomeModule homeModule;

    private ApplicationComponent appComponent;

    private Builder() {}

    /**
     * Both inputs must be set; a missing one fails with an IllegalStateException that names its
     * class.
     */
    public HomeComponent build() {
      if (homeModule == null) {
        throw new IllegalStateException(HomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    public Builder homeModule(HomeModule homeModule) {
      // checkNotNull throws a NullPointerException on a null module, before build is reached.
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    public Builder appComponent(ApplicationComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
