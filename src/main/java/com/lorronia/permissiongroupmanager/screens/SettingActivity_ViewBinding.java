/*
 * Binds the settings screen's views from a root view into fields of a SettingActivity, routes
 * their clicks back to it, and undoes both in unbind. The constructor looks up each view by id,
 * casts it to the field's type and stores it on the target. Eight of the ten views also get a
 * debounced click listener that forwards to the single target.onViewClicked(View). The private
 * View fields keep those eight views so unbind can detach their listeners. unbind may run only
 * once per binding, after the constructor.
 */
package com.lorronia.permissiongroupmanager.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorronia.permissiongroupmanager.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private SettingActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners; the target's own
   * fields are cleared separately.
   */
  private View ivBackView;

  private View rlRateAppView;

  private View rlShareAppView;

  private View rlPrivacyPolicyView;

  private View rlLicenseView;

  private View rlUserConsentView;

  private View rlAdfreeView;

  private View rlCheckUpdateView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The listener captures the constructor parameter, not this.target, so clearing this.target
    // does not stop it; only removing the listener in unbind does. Debouncing drops repeat clicks
    // that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views call this same method, so onViewClicked must tell them apart
        // by the view it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRateApp, "field 'rlRateApp' and method 'onViewClicked'");
    target.rlRateApp = Utils.castView(view, R.id.rlRateApp, "field 'rlRateApp'", RelativeLayout.class);
    rlRateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlShareApp, "field 'rlShareApp' and method 'onViewClicked'");
    target.rlShareApp = Utils.castView(view, R.id.rlShareApp, "field 'rlShareApp'", RelativeLayout.class);
    rlShareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPrivacyPolicy, "field 'rlPrivacyPolicy' and method 'onViewClicked'");
    target.rlPrivacyPolicy = Utils.castView(view, R.id.rlPrivacyPolicy, "field 'rlPrivacyPolicy'", RelativeLayout.class);
    rlPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlAds is looked up and cast in one step and gets no click listener, so it has no saved View
    // field.
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlLicense, "field 'rlLicense' and method 'onViewClicked'");
    target.rlLicense = Utils.castView(view, R.id.rlLicense, "field 'rlLicense'", RelativeLayout.class);
    rlLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUserConsent, "field 'rlUserConsent' and method 'onViewClicked'");
    target.rlUserConsent = Utils.castView(view, R.id.rlUserConsent, "field 'rlUserConsent'", RelativeLayout.class);
    rlUserConsentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAdfree, "field 'rlAdfree' and method 'onViewClicked'");
    target.rlAdfree = Utils.castView(view, R.id.rlAdfree, "field 'rlAdfree'", RelativeLayout.class);
    rlAdfreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCheckUpdate, "field 'rlCheckUpdate' and method 'onViewClicked'");
    target.rlCheckUpdate = Utils.castView(view, R.id.rlCheckUpdate, "field 'rlCheckUpdate'", RelativeLayout.class);
    rlCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The version text view is also bound without a listener.
    target.tvCurrentAppVersion = Utils.findRequiredViewAsType(source, R.id.tvCurrentAppVersion, "field 'tvCurrentAppVersion'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target already null and fails at once instead of touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlRateApp = null;
    target.rlShareApp = null;
    target.rlPrivacyPolicy = null;
    target.rlAds = null;
    target.rlLicense = null;
    target.rlUserConsent = null;
    target.rlAdfree = null;
    target.rlCheckUpdate = null;
    target.tvCurrentAppVersion = null;

    // Detaching listeners lets these views drop their references to the listeners, each of which
    // holds the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlRateAppView.setOnClickListener(null);
    rlRateAppView = null;
    rlShareAppView.setOnClickListener(null);
    rlShareAppView = null;
    rlPrivacyPolicyView.setOnClickListener(null);
    rlPrivacyPolicyView = null;
    rlLicenseView.setOnClickListener(null);
    rlLicenseView = null;
    rlUserConsentView.setOnClickListener(null);
    rlUserConsentView = null;
    rlAdfreeView.setOnClickListener(null);
    rlAdfreeView = null;
    rlCheckUpdateView.setOnClickListener(null);
    rlCheckUpdateView = null;
  }
}
