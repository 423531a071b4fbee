/*
 * Fills HomeActivity's two injected fields from providers, the screen view first and then the
 * presenter.
 */
package com.lorronia.permissiongroupmanager.screens.home;

import dagger.MembersInjector;

import com.lorronia.permissiongroupmanager.screens.home.core.HomePresenter;
import com.lorronia.permissiongroupmanager.screens.home.core.HomeScreenView;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomeScreenView> screenViewProvider;

  private final Provider<HomePresenter> presenterProvider;

  public HomeActivity_MembersInjector(
      Provider<HomeScreenView> screenViewProvider,
      Provider<HomePresenter> presenterProvider) {
    this.screenViewProvider = screenViewProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<HomeScreenView> screenViewProvider,
      Provider<HomePresenter> presenterProvider) {
    return new HomeActivity_MembersInjector(screenViewProvider, presenterProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // A null activity fails at once with a NullPointerException that carries a clear message,
    // before any field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // When the component wraps these providers in DoubleCheck, the presenter fetched on the next
    // line holds the same screen view instance that is stored here.
    instance.screenView = screenViewProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
