/*
 * Wraps AppListingModule.provideActivity as a Factory, so the component can hand out the activity
 * that was given to the module. get checks the result and throws a NullPointerException with the
 * given message if it is null.
 */
package com.lorronia.permissiongroupmanager.screens.applisting.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissiongroupmanager.screens.applisting.AppListingActivity;

public final class AppListingModule_ProvideActivityFactory implements Factory<AppListingActivity> {
  private final AppListingModule module;

  public AppListingModule_ProvideActivityFactory(AppListingModule module) {
    this.module = module;
  }

  public static Factory<AppListingActivity> create(AppListingModule module) {
    return new AppListingModule_ProvideActivityFactory(module);
  }

  @Override
  public AppListingActivity get() {
    return Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
