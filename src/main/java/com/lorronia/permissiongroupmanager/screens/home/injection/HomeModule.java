/*
 * Holds the HomeActivity and creates the router, screen view and presenter that the home factories
 * request, passing on the arguments they supply.
 */
package com.lorronia.permissiongroupmanager.screens.home.injection;

import rx.subscriptions.CompositeSubscription;

import com.lorronia.permissiongroupmanager.screens.home.HomeActivity;
import com.lorronia.permissiongroupmanager.screens.home.core.HomePresenter;
import com.lorronia.permissiongroupmanager.screens.home.core.HomeRouter;
import com.lorronia.permissiongroupmanager.screens.home.core.HomeScreenView;

public class HomeModule {

    HomeActivity activity;

    public HomeModule(HomeActivity activity) {
        this.activity = activity;
    }

    HomeActivity getActivity() {
        return activity;
    }

    HomeRouter createRouter(HomeActivity activity) {
        return new HomeRouter(activity);
    }

    HomeScreenView createView(HomeActivity activity) {
        return new HomeScreenView(activity);
    }

    HomePresenter createPresenter(HomeRouter router, HomeScreenView screenView) {
        // Each presenter gets a fresh CompositeSubscription, which its destroy method clears.
        CompositeSubscription subscriptions = new CompositeSubscription();
        return new HomePresenter(router, screenView, subscriptions);
    }
}
