/*
 * Holds the SplashActivity it was constructed with and builds the splash screen's view, navigator
 * and presenter from it; the factories in this package call these methods when the component
 * resolves each dependency.
 */
package com.lorronia.permissiongroupmanager.screens.splash.dagger;

import com.lorronia.permissiongroupmanager.screens.splash.SplashActivity;
import com.lorronia.permissiongroupmanager.screens.splash.core.SplashNavigator;
import com.lorronia.permissiongroupmanager.screens.splash.core.SplashPresenter;
import com.lorronia.permissiongroupmanager.screens.splash.core.SplashView;

import rx.subscriptions.CompositeSubscription;

public class SplashModule {
    SplashActivity activity;

    public SplashModule(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call creates a fresh CompositeSubscription for the new presenter.
     */
    SplashPresenter providePresenter( SplashNavigator navigator, SplashView view) {
        return new SplashPresenter(navigator, view, new CompositeSubscription());
    }

    /**
     * The activity argument comes from provideActivity through the graph, so it is the same
     * instance stored in the field.
     */
    SplashView provideView(SplashActivity activity) {
        return new SplashView(activity);
    }

     SplashActivity provideActivity() {
        return activity;
    }

    SplashNavigator provideRouter(SplashActivity activity) {
        return new SplashNavigator(activity);
    }
}
