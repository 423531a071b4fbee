/*
 * Builds a SplashPresenter by pulling a navigator and a view from their providers and passing both
 * to SplashModule.providePresenter. Caching is left to the caller: the component wraps this
 * factory in DoubleCheck, so through the component's provider the presenter is built once.
 */
package com.lorronia.permissiongroupmanager.screens.splash.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissiongroupmanager.screens.splash.core.SplashNavigator;
import com.lorronia.permissiongroupmanager.screens.splash.core.SplashPresenter;
import com.lorronia.permissiongroupmanager.screens.splash.core.SplashView;

import javax.inject.Provider;

public final class ProvidePresenterFactory implements Factory<SplashPresenter> {
  private final SplashModule module;

  private final Provider<SplashNavigator> routerProvider;

  private final Provider<SplashView> viewProvider;

  public ProvidePresenterFactory(
      SplashModule module,
      Provider<SplashNavigator> routerProvider,
      Provider<SplashView> viewProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public SplashPresenter get() {
    // The navigator is resolved before the view; because both providers are memoized, the view
    // here is the same instance the activity receives.
    return Preconditions.checkNotNull(
        module.providePresenter(routerProvider.get(), viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SplashPresenter> create(
      SplashModule module,
      Provider<SplashNavigator> routerProvider,
      Provider<SplashView> viewProvider) {
    return new ProvidePresenterFactory(module, routerProvider, viewProvider);
  }
}
