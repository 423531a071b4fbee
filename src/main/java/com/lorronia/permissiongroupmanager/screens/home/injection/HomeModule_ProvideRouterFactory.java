/*
 * Builds a HomeRouter through the module, around the activity from the given provider.
 */
package com.lorronia.permissiongroupmanager.screens.home.injection;

import com.lorronia.permissiongroupmanager.screens.home.HomeActivity;
import com.lorronia.permissiongroupmanager.screens.home.core.HomeRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideRouterFactory implements Factory<HomeRouter> {
  private final HomeModule module;

  private final Provider<HomeActivity> activityProvider;

  public HomeModule_ProvideRouterFactory(
      HomeModule module, Provider<HomeActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static Factory<HomeRouter> create(
      HomeModule module, Provider<HomeActivity> activityProvider) {
    return new HomeModule_ProvideRouterFactory(module, activityProvider);
  }

  @Override
  public HomeRouter get() {
    // Each get creates a new router; inside DaggerHomeComponent the DoubleCheck wrapper keeps this
    // to one router per component.
    HomeRouter provided = module.createRouter(activityProvider.get());
    // A null router is rejected with a NullPointerException that carries this message.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
