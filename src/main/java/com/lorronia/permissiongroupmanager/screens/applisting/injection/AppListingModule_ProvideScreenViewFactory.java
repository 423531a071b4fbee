/*
 * Builds the screen view by getting the activity from its provider, passing it to
 * AppListingModule.provideScreenView and checking that the result is not null. The component
 * caches what this returns, so one screen view per component is injected into the activity and
 * also given to the presenter.
 */
package com.lorronia.permissiongroupmanager.screens.applisting.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissiongroupmanager.screens.applisting.AppListingActivity;
import com.lorronia.permissiongroupmanager.screens.applisting.core.AppListingScreenView;

import javax.inject.Provider;

public final class AppListingModule_ProvideScreenViewFactory implements Factory<AppListingScreenView> {
  private final AppListingModule module;

  private final Provider<AppListingActivity> activityProvider;

  public AppListingModule_ProvideScreenViewFactory(AppListingModule module,
      Provider<AppListingActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static Factory<AppListingScreenView> create(AppListingModule module,
      Provider<AppListingActivity> activityProvider) {
    return new AppListingModule_ProvideScreenViewFactory(module, activityProvider);
  }

  @Override
  public AppListingScreenView get() {
    // The activity provider is asked on each call, so that dependency is resolved only when the
    // screen view is first needed.
    return Preconditions.checkNotNull(module.provideScreenView(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
