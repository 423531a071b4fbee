/*
 * Builds a HomePresenter through the module, using the router and screen view that the two
 * providers return.
 */
package com.lorronia.permissiongroupmanager.screens.home.injection;

import com.lorronia.permissiongroupmanager.screens.home.core.HomePresenter;
import com.lorronia.permissiongroupmanager.screens.home.core.HomeRouter;
import com.lorronia.permissiongroupmanager.screens.home.core.HomeScreenView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvidePresenterFactory implements Factory<HomePresenter> {
  private final HomeModule module;

  private final Provider<HomeRouter> routerProvider;

  private final Provider<HomeScreenView> viewProvider;

  public HomeModule_ProvidePresenterFactory(
      HomeModule module,
      Provider<HomeRouter> routerProvider,
      Provider<HomeScreenView> viewProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.viewProvider = viewProvider;
  }

  public static Factory<HomePresenter> create(
      HomeModule module,
      Provider<HomeRouter> routerProvider,
      Provider<HomeScreenView> viewProvider) {
    return new HomeModule_ProvidePresenterFactory(module, routerProvider, viewProvider);
  }

  @Override
  public HomePresenter get() {
    // Calls the module on every get, so each call creates a new presenter with its own
    // CompositeSubscription unless the caller caches the result.
    HomePresenter provided =
        module.createPresenter(routerProvider.get(), viewProvider.get());
    // A null result fails with a NullPointerException that carries this message.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
