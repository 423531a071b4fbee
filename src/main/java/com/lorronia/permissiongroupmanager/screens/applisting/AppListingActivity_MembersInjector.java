/*
 * Fills the two injected fields of an AppListingActivity from providers supplied by the component.
 * Each injectMembers call asks both providers once, screen view first, then presenter. Whether the
 * same instances come back on each call depends on the providers it was given.
 */
package com.lorronia.permissiongroupmanager.screens.applisting;

import dagger.MembersInjector;

import com.lorronia.permissiongroupmanager.screens.applisting.core.AppListingPresenter;
import com.lorronia.permissiongroupmanager.screens.applisting.core.AppListingScreenView;

import javax.inject.Provider;

public final class AppListingActivity_MembersInjector implements MembersInjector<AppListingActivity> {
  private final Provider<AppListingScreenView> screenViewProvider;

  private final Provider<AppListingPresenter> presenterProvider;

  public AppListingActivity_MembersInjector(Provider<AppListingScreenView> screenViewProvider,
      Provider<AppListingPresenter> presenterProvider) {
    this.screenViewProvider = screenViewProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AppListingActivity> create(
      Provider<AppListingScreenView> screenViewProvider,
      Provider<AppListingPresenter> presenterProvider) {
    return new AppListingActivity_MembersInjector(screenViewProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AppListingActivity instance) {
    // A null activity is rejected with a NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment works because these fields are package-private and this class is in the
    // same package.
    instance.screenView = screenViewProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
