/*
 * Produces the SplashView by resolving the activity from its provider and passing it to
 * SplashModule.provideView; a null result from the module becomes a NullPointerException with the
 * message below.
 */
package com.lorronia.permissiongroupmanager.screens.splash.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissiongroupmanager.screens.splash.SplashActivity;
import com.lorronia.permissiongroupmanager.screens.splash.core.SplashView;

import javax.inject.Provider;

public final class ProvideViewFactory implements Factory<SplashView> {
  private final SplashModule module;

  private final Provider<SplashActivity> activityProvider;

  public ProvideViewFactory(SplashModule module, Provider<SplashActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SplashView get() {
    // Each direct call here creates a new view, since provideView constructs one; the component's
    // DoubleCheck wrapper is what keeps one view per component.
    return Preconditions.checkNotNull(
        module.provideView(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SplashView> create(
      SplashModule module, Provider<SplashActivity> activityProvider) {
    return new ProvideViewFactory(module, activityProvider);
  }
}
