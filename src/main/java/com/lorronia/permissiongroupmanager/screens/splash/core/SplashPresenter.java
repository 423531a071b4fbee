package com.lorronia.permissiongroupmanager.screens.splash.core;

import android.os.Handler;
import android.os.Looper;

import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Shows the splash for a moment, then has the navigator open the home screen.
 */
public class SplashPresenter {

    /**
     * Delay in milliseconds, 1.5 seconds.
     */
    static final long SPLASH_DELAY_MS = 1500;

    private final SplashNavigator navigator;
    private final SplashView view;
    private final CompositeSubscription subscriptions;

    public SplashPresenter(SplashNavigator navigator, SplashView view, CompositeSubscription subscriptions) {
        this.navigator = navigator;
        this.view = view;
        this.subscriptions = subscriptions;
    }

    public void start() {
        // A handler on the main looper runs openHome on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // Kept as one Runnable so the same reference can later be removed from the handler.
        Runnable openHome = navigator::openHome;
        handler.postDelayed(openHome, SPLASH_DELAY_MS);
        // Clearing the subscriptions in destroy unsubscribes this one, which removes the pending
        // openHome before it runs.
        subscriptions.add(Subscriptions.create(() -> handler.removeCallbacks(openHome)));
    }

    public void destroy() {
        // clear, unlike unsubscribe, leaves the set usable if start is called again.
        subscriptions.clear();
    }
}
