/*
 * Builds the screen's presenter by pulling an ActivityDelegate and a screen view from their
 * providers and passing both to AppListingModule.providePresenter. Each get call asks both
 * providers, router first, then screen view, so the presenter shares whatever instances those
 * providers return. In DaggerAppListingComponent those providers are cached, so the presenter and
 * the activity receive the same screen view.
 */
package com.lorronia.permissiongroupmanager.screens.applisting.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissiongroupmanager.screens.applisting.core.ActivityDelegate;
import com.lorronia.permissiongroupmanager.screens.applisting.core.AppListingPresenter;
import com.lorronia.permissiongroupmanager.screens.applisting.core.AppListingScreenView;

import javax.inject.Provider;

public final class AppListingModule_ProvidePresenterFactory implements Factory<AppListingPresenter> {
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

  public static Factory<AppListingPresenter> create(AppListingModule module,
      Provider<ActivityDelegate> routerProvider,
      Provider<AppListingScreenView> screenViewProvider) {
    return new AppListingModule_ProvidePresenterFactory(module, routerProvider, screenViewProvider);
  }

  @Override
  public AppListingPresenter get() {
    // A null from the module becomes a NullPointerException with this message rather than being
    // passed on.
    return Preconditions.checkNotNull(module.providePresenter(routerProvider.get(), screenViewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
