/*
 * Sets up this activity's screen. onCreate builds a Dagger component from the application
 * component and a PrivacyPolicyModule over this activity, injects the screen view and presenter,
 * makes the screen view's view the content, and then starts the presenter.
 */
package com.lorronia.permissiongroupmanager.screens.privacypolicy;

import android.os.Bundle;

import com.lorronia.permissiongroupmanager.application.BaseApplication;
import com.lorronia.permissiongroupmanager.screens.consent.ConsentActivity;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.model.DaggerPrivacyPolicyComponent;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.model.PrivacyPolicyModule;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PrivacyPolicyScreenView;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PrivacyPolicyPresenter;

import app.permissions.callback.ConsentCallback;

import javax.inject.Inject;

public class PrivacyPolicyActivity extends ConsentActivity {

    @Inject
    PrivacyPolicyScreenView screenView;
    @Inject
    PrivacyPolicyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before setContentView and start, because both fields are null
        // until inject runs.
        DaggerPrivacyPolicyComponent.builder()
                .applicationComponent(BaseApplication.getAppComponent())
                .module(new PrivacyPolicyModule(this))
                .build().inject(this);
        setContentView(screenView.getView());
        presenter.start();
    }

    @Override
    protected ConsentCallback getConsentListener() {
        return null;
    }
}
