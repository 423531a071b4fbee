package com.lorronia.permissiongroupmanager.screens.privacypolicy.core;

import com.lorronia.permissiongroupmanager.R;

import d.l;

/**
 * Connects screen view clicks to navigation.
 */
public class PrivacyPolicyPresenter {


    private PrivacyPolicyNavigator navigator;
    private PrivacyPolicyScreenView view;
    private d.r.b_2 subscriptions;

    public PrivacyPolicyPresenter(PrivacyPolicyNavigator navigator, PrivacyPolicyScreenView view, d.r.b_2 subscriptions) {
        this.navigator = navigator;
        this.view = view;
        this.subscriptions = subscriptions;
    }

    /**
     * Only the back button's id triggers onBackPressed; any other id is ignored.
     */
    private l createClickSubscription() {
        return view.getClicks().a((integer) -> {
            if (integer == R.id.iBtnBack) {
                navigator.getActivity().onBackPressed();
            }
        });
    }

    /**
     * Each call adds another click subscription to subscriptions.
     */
    public void start() {
        subscriptions.a(createClickSubscription());
    }


}
