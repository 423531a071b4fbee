/*
 * Turns back-button taps from the screen view into a back navigation on the activity. start()
 * subscribes to the view's click stream and keeps that subscription in the CompositeSubscription
 * it was given; taps made before start() runs are not seen.
 */
package com.lorronia.permissiongroupmanager.screens.privacypolicy.core;

import com.lorronia.permissiongroupmanager.R;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PrivacyPolicyPresenter {


    private PrivacyPolicyNavigator navigator;
    private PrivacyPolicyScreenView view;
    private CompositeSubscription subscriptions;

    public PrivacyPolicyPresenter(PrivacyPolicyNavigator navigator, PrivacyPolicyScreenView view, CompositeSubscription subscriptions) {
        this.navigator = navigator;
        this.view = view;
        this.subscriptions = subscriptions;
    }

    private Subscription createClickSubscription() {
        return view.getClicks().subscribe(id -> {
            // Only the back button's id acts; any other id is ignored.
            if (id == R.id.iBtnBack) {
                navigator.getActivity().onBackPressed();
            }
        });
    }

    public void start() {
        subscriptions.add(createClickSubscription());
    }


}
