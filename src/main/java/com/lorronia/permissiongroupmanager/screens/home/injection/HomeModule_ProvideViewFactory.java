/*
 * Builds a HomeScreenView through the module for the activity from the given provider.
 */
package com.lorronia.permissiongroupmanager.screens.home.injection;

import com.lorronia.permissiongroupmanager.screens.home.HomeActivity;
import com.lorronia.permissiongroupmanager.screens.home.core.HomeScreenView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideViewFactory implements Factory<HomeScreenView> {
  private final HomeModule module;

  private final Provider<HomeActivity> activityProvider;

  public HomeModule_ProvideViewFactory(
      HomeModule module, Provider<HomeActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static Factory<HomeScreenView> create(
      HomeModule module, Provider<HomeActivity> activityProvider) {
    return new HomeModule_ProvideViewFactory(module, activityProvider);
  }

  @Override
  public HomeScreenView get() {
    // Each call constructs a new view, which inflates the layout and loads an ad again;
    // DaggerHomeComponent's DoubleCheck wrapper limits this to once per component.
    HomeScreenView provided = module.createView(activityProvider.get());
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
