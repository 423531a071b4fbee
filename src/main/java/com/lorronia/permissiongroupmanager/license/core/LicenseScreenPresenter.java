/*
 * Drives the license screen: start subscribes to back clicks from LicenseScreenView, then sets up
 * its WebView and loads the first file found in the license asset folder. The activity, reached
 * through the holder, supplies both the assets and the back action, and the subscription joins the
 * CompositeSubscription passed in by the caller.
 */
package com.lorronia.permissiongroupmanager.license.core;

import android.text.TextUtils;

import com.lorronia.permissiongroupmanager.R;

import rx.Subscription;

import rx.subscriptions.CompositeSubscription;

import java.io.IOException;

public class LicenseScreenPresenter {
    private String pathSeparator = "/";
    private String assetFolder = "license";
    private LicenseActivityHolder activityHolder;
    private LicenseScreenView screenView;
    private CompositeSubscription subscriptions;

    public LicenseScreenPresenter(LicenseActivityHolder activityHolder,
                               LicenseScreenView screenView,
                               CompositeSubscription subscriptions) {
        this.activityHolder = activityHolder;
        this.screenView = screenView;
        this.subscriptions = subscriptions;
    }

    private void loadLicensePage() {
        // Clears the WebView cache, disk files included, before the zoom and viewport settings
        // below are applied.
        screenView.wvAll.clearCache(true);
        screenView. wvAll.getSettings().setBuiltInZoomControls(true);
        screenView. wvAll.setInitialScale(2);
        screenView. wvAll.getSettings().setLoadWithOverviewMode(true);
        screenView. wvAll.getSettings().setUseWideViewPort(true);

        try {
            // Only the first entry of the folder listing is shown; an IOException here is printed
            // and the WebView stays blank.
            String[] list = activityHolder.getActivity().getAssets().list(assetFolder);
            if (!TextUtils.isEmpty(list[0])) {
                String path = "file:///android_asset" + pathSeparator + assetFolder + pathSeparator + list[0];
                screenView. wvAll.loadUrl(path);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private Subscription createBackSubscription() {
        // The subject emits view ids; only the back button id triggers the activity's back
        // handling, and any other id is ignored.
        return screenView.getClickSubject().subscribe(id -> {
            switch (id) {
                case R.id.iBtnBack:
                    activityHolder.getActivity().onBackPressed();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * The back subscription goes into subscriptions before the page loads, so its owner can end it
     * together with the screen.
     */
    public void start() {
        subscriptions.add(createBackSubscription());
        loadLicensePage();
    }
}
