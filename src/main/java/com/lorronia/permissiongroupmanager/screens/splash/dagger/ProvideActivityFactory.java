/*
 * Supplies the SplashActivity held by a SplashModule to the object graph; get asks the module on
 * each call and turns a null result into a NullPointerException carrying the message below.
 */
package com.lorronia.permissiongroupmanager.screens.splash.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorronia.permissiongroupmanager.screens.splash.SplashActivity;

public final class ProvideActivityFactory implements Factory<SplashActivity> {
  private final SplashModule module;

  public ProvideActivityFactory(SplashModule module) {
    this.module = module;
  }

  @Override
  public SplashActivity get() {
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SplashActivity> create(SplashModule module) {
    return new ProvideActivityFactory(module);
  }
}
