/*
 * Holds the activity for one privacy-policy screen and builds the screen's view, navigator and
 * presenter on request. The factories call these methods; none of them caches, so reuse comes from
 * the component's DoubleCheck providers.
 */
package com.lorronia.permissiongroupmanager.screens.privacypolicy.model;

import rx.subscriptions.CompositeSubscription;

import com.lorronia.permissiongroupmanager.screens.privacypolicy.PrivacyPolicyActivity;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PrivacyPolicyNavigator;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PrivacyPolicyPresenter;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PrivacyPolicyScreenView;

public class PrivacyPolicyModule {


    /**
     * Set once in the constructor; ActivityFactory reads it through getActivity and rejects null.
     */
    PrivacyPolicyActivity activity;

    public PrivacyPolicyModule(PrivacyPolicyActivity activity) {

        this.activity = activity;
    }

    /**
     * A fresh CompositeSubscription is made on each call, so every presenter gets its own holder for
     * subscriptions.
     */
    PrivacyPolicyPresenter providePresenter(PrivacyPolicyNavigator navigator, PrivacyPolicyScreenView viewMvc) {
        CompositeSubscription subscriptions = new CompositeSubscription();
        return new PrivacyPolicyPresenter(navigator, viewMvc, subscriptions);
    }

    /**
     * Each call inflates a new layout and starts a new page load, so it is meant to run once per
     * screen.
     */
    PrivacyPolicyScreenView provideScreenView(PrivacyPolicyActivity activity) {
        return new PrivacyPolicyScreenView(activity);
    }


    PrivacyPolicyActivity getActivity() {
        return activity;
    }

    PrivacyPolicyNavigator provideNavigator(PrivacyPolicyActivity activity) {
        return new PrivacyPolicyNavigator(activity);
    }

}
