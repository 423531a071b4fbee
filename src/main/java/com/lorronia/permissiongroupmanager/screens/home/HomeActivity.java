/*
 * Hosts the home screen: onCreate builds a HomeComponent from the application component and a
 * HomeModule around this activity, injects a HomeScreenView and a HomePresenter, shows the view's
 * root and starts the presenter. After that, lifecycle calls go to the presenter, while menu
 * creation, item clicks and consent callbacks go to the view. Settings launches are counted in a
 * static PermissionStore field shared by all instances.
 */
package com.lorronia.permissiongroupmanager.screens.home;

import app.permissions.dialog.ActivityUtils;
import app.permissions.dialog.PermissionStore;

import app.permissions.callback.ConsentCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lorronia.permissiongroupmanager.application.BaseApplication;
import com.lorronia.permissiongroupmanager.screens.SettingActivity;
import com.lorronia.permissiongroupmanager.screens.consent.ConsentActivity;
import com.lorronia.permissiongroupmanager.screens.home.core.HomePresenter;
import com.lorronia.permissiongroupmanager.screens.home.core.HomeScreenView;
import com.lorronia.permissiongroupmanager.screens.home.injection.DaggerHomeComponent;
import com.lorronia.permissiongroupmanager.screens.home.injection.HomeModule;

import javax.inject.Inject;

public class HomeActivity extends ConsentActivity {

    /**
     * Set by DaggerHomeComponent during onCreate and null before that, together with screenView.
     */
    @Inject
    HomePresenter presenter;

    @Inject
    HomeScreenView screenView;

    @Override
    protected ConsentCallback getConsentListener() {
        return screenView.getScreen();
    }

    /**
     * Starts SettingActivity on each call. With the counter at 0, calls one and two raise it to 1
     * and 2; the third sees 2, shows the interstitial and sets it back to 0.
     */
    public void openSettings() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
        // every third call hands over to the ad helper and resets the counter
        int openCount = PermissionStore.settingsOpenCount;
        if (openCount > 1) {
            ActivityUtils.showInterstitialAd(this);
            PermissionStore.settingsOpenCount = 0;
        } else {
            PermissionStore.settingsOpenCount = openCount + 1;
        }
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so back never closes the screen directly; the presenter's dialog
        // decides.
        presenter.handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs after super.onCreate and before setContentView, because the screen view
        // is built here and its root is needed on the next step.
        DaggerHomeComponent.builder()
                .appComponent(BaseApplication.getAppComponent())
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);

        setContentView(screenView.getRootView());

        presenter.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        screenView.inflateMenu(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Super runs first; then the presenter clears its subscriptions and cancels any load still
        // running.
        presenter.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        screenView.onMenuItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        presenter.resume();
        ActivityUtils.handleResume(this);
        super.onResume();
    }
}
