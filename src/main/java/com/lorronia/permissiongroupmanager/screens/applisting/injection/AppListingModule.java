/*
 * Supplies the objects of the app-listing screen, all built from the one activity passed to the
 * constructor. The screen view and the ActivityDelegate each wrap that activity, and the presenter
 * is built from both plus a fresh CompositeSubscription. Each method creates a new object on every
 * call; any sharing comes from the component that caches the results.
 */
package com.lorronia.permissiongroupmanager.screens.applisting.injection;

import rx.subscriptions.CompositeSubscription;

import com.lorronia.permissiongroupmanager.screens.applisting.AppListingActivity;
import com.lorronia.permissiongroupmanager.screens.applisting.core.ActivityDelegate;
import com.lorronia.permissiongroupmanager.screens.applisting.core.AppListingPresenter;
import com.lorronia.permissiongroupmanager.screens.applisting.core.AppListingScreenView;

public class AppListingModule {
  AppListingActivity activity;

  public AppListingModule(AppListingActivity activity) {
    this.activity = activity;
  }

  AppListingPresenter providePresenter(ActivityDelegate delegate,
      AppListingScreenView screenView) {
    // Each presenter gets its own new CompositeSubscription rather than a shared one.
    return new AppListingPresenter(delegate, screenView, new CompositeSubscription());
  }

  AppListingScreenView provideScreenView(AppListingActivity activity) {
    return new AppListingScreenView(activity);
  }

  /**
   * Returns the activity given at construction, which every other provider here depends on.
   */
  AppListingActivity provideActivity() {
    return activity;
  }

  ActivityDelegate provideRouter(AppListingActivity activity) {
    return new ActivityDelegate(activity);
  }
}
