/*
 * Produces the SplashNavigator by resolving the activity through its provider and handing it to
 * SplashModule.provideRouter, throwing a NullPointerException if the module returns null.
 */
package com.lorronia.permissiongroupmanager.screens.splash.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissiongroupmanager.screens.splash.SplashActivity;
import com.lorronia.permissiongroupmanager.screens.splash.core.SplashNavigator;

import javax.inject.Provider;

public final class ProvideRouterFactory implements Factory<SplashNavigator> {
  private final SplashModule module;

  private final Provider<SplashActivity> activityProvider;

  public ProvideRouterFactory(SplashModule module, Provider<SplashActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SplashNavigator get() {
    // The activity is resolved at get time rather than at construction, so the component can
    // create this factory before any provider has been queried.
    return Preconditions.checkNotNull(
        module.provideRouter(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SplashNavigator> create(
      SplashModule module, Provider<SplashActivity> activityProvider) {
    return new ProvideRouterFactory(module, activityProvider);
  }
}
