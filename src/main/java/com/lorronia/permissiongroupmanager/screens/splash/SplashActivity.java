/*
 * Launcher screen. It builds its own dependency component from a module on this activity and the
 * application component, injects its view and presenter, shows the view and starts the presenter,
 * which later opens the home screen.
 */
package com.lorronia.permissiongroupmanager.screens.splash;

import android.os.Bundle;

import app.permissions.callback.ConsentCallback;

import com.lorronia.permissiongroupmanager.application.BaseApplication;
import com.lorronia.permissiongroupmanager.screens.consent.ConsentActivity;
import com.lorronia.permissiongroupmanager.screens.splash.core.SplashPresenter;
import com.lorronia.permissiongroupmanager.screens.splash.core.SplashView;
import com.lorronia.permissiongroupmanager.screens.splash.dagger.DaggerSplashComponent;
import com.lorronia.permissiongroupmanager.screens.splash.dagger.SplashModule;

import javax.inject.Inject;

/**
 * Launcher screen; its presenter moves on to the home screen.
 */
public class SplashActivity extends ConsentActivity {

    @Inject
    SplashView view;

    @Inject
    SplashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen first: view and presenter are null until then.
        DaggerSplashComponent.builder()
                .setSplashModule(new SplashModule(this))
                .setAppComponent(BaseApplication.getAppComponent())
                .build()
                .inject(this);
        setContentView(view.getView());
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the presenter cancels its pending navigation, so a splash closed early does
        // not open the home screen.
        presenter.destroy();
    }

    @Override
    protected ConsentCallback getConsentListener() {
        // No listener is told about purchases made from the splash screen.
        return null;
    }
}
