package com.lorronia.permissiongroupmanager.screens.applisting.injection;

import b.c.b_2;
import b.c.c_2;

import com.lorronia.permissiongroupmanager.screens.applisting.AppListingActivity;

/**
 * Exposes the module's activity; the error text is used if the module returns null.
 */
public final class AppListingModule_ProvideActivityFactory implements b_2<AppListingActivity> {
  private final AppListingModule module;

  public AppListingModule_ProvideActivityFactory(AppListingModule module) {
    this.module = module;
  }

  public static b_2<AppListingActivity> create(AppListingModule module) {
    return new AppListingModule_ProvideActivityFactory(module);
  }

  @Override
  public AppListingActivity get() {
    // Calls the module on every get.
    return c_2.a(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
