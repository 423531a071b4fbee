/*
 * Sets the injected view and presenter fields of a SplashActivity from two providers, calling
 * get() on each at every injection.
 */
package com.lorronia.permissiongroupmanager.screens.splash;

import dagger.MembersInjector;

import com.lorronia.permissiongroupmanager.screens.splash.core.SplashPresenter;
import com.lorronia.permissiongroupmanager.screens.splash.core.SplashView;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashView> viewProvider;

  private final Provider<SplashPresenter> presenterProvider;

  public SplashActivity_MembersInjector(
      Provider<SplashView> viewProvider, Provider<SplashPresenter> presenterProvider) {
    this.viewProvider = viewProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashView> viewProvider, Provider<SplashPresenter> presenterProvider) {
    return new SplashActivity_MembersInjector(viewProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity fails at once, before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields have package access in SplashActivity, which is why this class sits in the same
    // package.
    instance.view = viewProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
