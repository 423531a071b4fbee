/*
 * Builds the licence screen by hand. It creates the view, wires a presenter to a holder of this
 * activity, the view and a new subscription set, shows the view's root and starts the presenter.
 */
package com.lorronia.permissiongroupmanager.license;

import android.os.Bundle;

import app.permissions.callback.ConsentCallback;

import com.lorronia.permissiongroupmanager.license.core.LicenseActivityHolder;
import com.lorronia.permissiongroupmanager.license.core.LicenseScreenPresenter;
import com.lorronia.permissiongroupmanager.license.core.LicenseScreenView;
import com.lorronia.permissiongroupmanager.screens.consent.ConsentActivity;

import rx.subscriptions.CompositeSubscription;

/**
 * Shows the licences of the libraries the app uses.
 */
public class LicenseActivity extends ConsentActivity {

    private LicenseScreenPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LicenseScreenView screenView = new LicenseScreenView(this);
        presenter = new LicenseScreenPresenter(new LicenseActivityHolder(this), screenView,
                new CompositeSubscription());
        setContentView(screenView.getRootView());
        presenter.start();
    }

    @Override
    protected ConsentCallback getConsentListener() {
        // Returning null means a completed remove-ads purchase on this screen notifies no
        // listener.
        return null;
    }
}
