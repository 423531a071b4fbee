/*
 * Screen that lists apps, built on ConsentActivity. It wires itself through the app-listing
 * component in onCreate, then forwards lifecycle and result events to the injected presenter.
 * Injection must come before setContentView and loadApps, since both use the injected screenView
 * and presenter. The activity also opens system settings pages for a result, and those result
 * codes return through onActivityResult to the presenter.
 */
package com.lorronia.permissiongroupmanager.screens.applisting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.lorronia.permissiongroupmanager.application.BaseApplication;
import com.lorronia.permissiongroupmanager.screens.applisting.core.AppListingPresenter;
import com.lorronia.permissiongroupmanager.screens.applisting.core.AppListingScreenView;
import com.lorronia.permissiongroupmanager.screens.applisting.injection.AppListingModule;
import com.lorronia.permissiongroupmanager.screens.applisting.injection.DaggerAppListingComponent;
import com.lorronia.permissiongroupmanager.screens.consent.ConsentActivity;

import app.permissions.callback.ConsentCallback;

import javax.inject.Inject;

public class AppListingActivity extends ConsentActivity {
  @Inject
  AppListingScreenView screenView;

  @Inject
  AppListingPresenter presenter;

  /**
   * The consent callback comes from the injected screen view, so this returns a usable value only
   * after injection in onCreate.
   */
  @Override protected ConsentCallback getConsentListener() {
    return screenView.getContract();
  }

  public void openAccessibilitySettings(){
    Intent accessibilitySettings = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
    // Request code 11 returns in onActivityResult and is passed on to the presenter, which can
    // compare it to tell this result from the overlay one (code 0).
    startActivityForResult(accessibilitySettings, 11);
  }

  public void openOverlaySettings(){
    // The overlay settings action exists only from API 23 (M); on older devices this method does
    // nothing and no result arrives.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // The package: URI points the settings page at this app's own entry.
      Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
      startActivityForResult(intent, 0);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    presenter.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // The presenter is notified before the activity finishes.
    presenter.onResumed();
    super.onBackPressed();

  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DaggerAppListingComponent.builder()
        .applicationComponent(BaseApplication.getAppComponent())
        .appListingModule(new AppListingModule(this))
        .build()
        .inject(this);

    // Injection above must already have run, or screenView would still be null here.
    setContentView(screenView.getRootView());
    presenter.loadApps();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the presenter's subscriptions after the activity is torn down.
    presenter.unsubscribe();
  }

  @Override
  protected void onResume() {
    // Flags are reset before super.onResume, on every resume, including a return from a settings
    // page.
    presenter.resetPermissionFlags();
    super.onResume();
  }
}
