package com.lorronia.permissiongroupmanager.screens.applisting.injection;

import b.c.b_2;
import b.c.c_2;

import com.lorronia.permissiongroupmanager.screens.applisting.core.ActivityDelegate;
import com.lorronia.permissiongroupmanager.screens.applisting.core.AppListingPresenter;
import com.lorronia.permissiongroupmanager.screens.applisting.core.AppListingScreenView;

import javax.inject.Provider;

/**
 * Builds the presenter from the router and screen-view providers.
 */
public final class AppListingModule_ProvidePresenterFactory implements b_2<AppListingPresenter> {
  private final AppListingModule module;

  private final Provider<ActivityDelegate> routerProvider;

  private final Provider<AppListingScreenView> screenViewProvider;

  public AppListingModule_ProvidePresenterFactory(AppListingModule module,
      Provider<ActivityDelegate> routerProvider,
      Provider<AppListingScreenView> screenViewProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.screenViewProvider = screenViewProvider;
  }

  public static b_2<AppListingPresenter> create(AppListingModule module,
      Provider<ActivityDelegate> routerProvider,
      Provider<AppListingScreenView> screenViewProvider) {
    return new AppListingModule_ProvidePresenterFactory(module, routerProvider, screenViewProvider);
  }

  @Override
  public AppListingPresenter get() {
    // The router is fetched before the screen view, and both are passed straight into the module
    // on every get.
    return c_2.a(module.providePresenter(routerProvider.get(), screenViewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
