/*
 * Builds the ActivityDelegate by getting the activity from its provider and passing it to
 * AppListingModule.provideRouter. The provider is asked on each get call, not at construction, so
 * the activity only needs to be available when the delegate is first requested.
 */
package com.lorronia.permissiongroupmanager.screens.applisting.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissiongroupmanager.screens.applisting.AppListingActivity;
import com.lorronia.permissiongroupmanager.screens.applisting.core.ActivityDelegate;

import javax.inject.Provider;

public final class AppListingModule_ProvideRouterFactory implements Factory<ActivityDelegate> {
  private final AppListingModule module;

  private final Provider<AppListingActivity> activityProvider;

  public AppListingModule_ProvideRouterFactory(AppListingModule module,
      Provider<AppListingActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static Factory<ActivityDelegate> create(AppListingModule module,
      Provider<AppListingActivity> activityProvider) {
    return new AppListingModule_ProvideRouterFactory(module, activityProvider);
  }

  @Override
  public ActivityDelegate get() {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(module.provideRouter(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
