package com.lorronia.permissiongroupmanager.screens.applisting.injection;

import b.c.b_2;
import b.c.c_2;

import com.lorronia.permissiongroupmanager.screens.applisting.AppListingActivity;
import com.lorronia.permissiongroupmanager.screens.applisting.core.AppListingScreenView;

import javax.inject.Provider;

/**
 * Builds the AppListingScreenView from the activity provider.
 */
public final class AppListingModule_ProvideScreenViewFactory implements b_2<AppListingScreenView> {
  private final AppListingModule module;

  private final Provider<AppListingActivity> activityProvider;

  public AppListingModule_ProvideScreenViewFactory(AppListingModule module,
      Provider<AppListingActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static b_2<AppListingScreenView> create(AppListingModule module,
      Provider<AppListingActivity> activityProvider) {
    return new AppListingModule_ProvideScreenViewFactory(module, activityProvider);
  }

  @Override
  public AppListingScreenView get() {
    // Each get asks the activity provider and the module again.
    return c_2.a(module.provideScreenView(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
