/*
 * Supplies the activity stored in a HomeModule.
 */
package com.lorronia.permissiongroupmanager.screens.home.injection;

import com.lorronia.permissiongroupmanager.screens.home.HomeActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_ProvideActivityFactory implements Factory<HomeActivity> {
  private final HomeModule module;

  public HomeModule_ProvideActivityFactory(HomeModule module) {
    this.module = module;
  }

  public static Factory<HomeActivity> create(HomeModule module) {
    return new HomeModule_ProvideActivityFactory(module);
  }

  @Override
  public HomeActivity get() {
    // A null stored activity is rejected here with a NullPointerException instead of being passed
    // on to the router and view factories.
    HomeActivity provided = module.getActivity();
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
