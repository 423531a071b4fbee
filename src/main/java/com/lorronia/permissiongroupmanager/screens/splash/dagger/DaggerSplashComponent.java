/*
 * Wires the splash screen's objects and injects them into a SplashActivity. Builder collects a
 * SplashModule and an ApplicationComponent, build checks that both are set, and the constructor
 * chains the providers. The module's activity feeds the view and navigator factories, and those
 * two feed the presenter factory. Each provider is wrapped in DoubleCheck, so within one component
 * each dependency is made on its first get and then reused. inject hands the view and presenter
 * providers to the activity's members injector.
 */
package com.lorronia.permissiongroupmanager.screens.splash.dagger;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.lorronia.permissiongroupmanager.application.injection.ApplicationComponent;
import com.lorronia.permissiongroupmanager.screens.splash.SplashActivity;
import com.lorronia.permissiongroupmanager.screens.splash.SplashActivity_MembersInjector;
import com.lorronia.permissiongroupmanager.screens.splash.core.SplashNavigator;
import com.lorronia.permissiongroupmanager.screens.splash.core.SplashPresenter;
import com.lorronia.permissiongroupmanager.screens.splash.core.SplashView;

import javax.inject.Provider;

public final class DaggerSplashComponent implements SplashComponent {
  private Provider<SplashActivity> activityProvider;

  private Provider<SplashView> viewProvider;

  private Provider<SplashNavigator> routerProvider;

  private Provider<SplashPresenter> presenterProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private DaggerSplashComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory keeps the provider references it is given at creation, so a
   * provider must be assigned before any factory that takes it, or that factory would capture a
   * null field.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.activityProvider =
        DoubleCheck.provider(ProvideActivityFactory.create(builder.splashModule));

    this.viewProvider =
        DoubleCheck.provider(ProvideViewFactory.create(builder.splashModule, activityProvider));

    this.routerProvider =
        DoubleCheck.provider(ProvideRouterFactory.create(builder.splashModule, activityProvider));

    this.presenterProvider =
        DoubleCheck.provider(
            ProvidePresenterFactory.create(builder.splashModule, routerProvider, viewProvider));

    // The activity receives the same memoized view instance that the presenter was built with.
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(viewProvider, presenterProvider);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  public static final class Builder {
    private SplashModule splashModule;

    private ApplicationComponent appComponent;

    private Builder() {}

    /**
     * Fails fast with an IllegalStateException naming the missing piece; appComponent is required
     * here, but initialize reads only splashModule.
     */
    public SplashComponent build() {
      if (splashModule == null) {
        throw new IllegalStateException(SplashModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSplashComponent(this);
    }

    public Builder setSplashModule(SplashModule splashModule) {
      // checkNotNull throws at once on null, so build's checks catch only setters that were never
      // called.
      this.splashModule = Preconditions.checkNotNull(splashModule);
      return this;
    }

    public Builder setAppComponent(ApplicationComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
