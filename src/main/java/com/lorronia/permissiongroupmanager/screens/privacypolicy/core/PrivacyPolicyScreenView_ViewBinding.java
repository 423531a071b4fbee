/*
 * Connects the screen view's annotated fields and back-button handler to views found in the
 * inflated layout, and undoes that on unbind. The constructor looks up each required view by id
 * and stores it in the target; the back button's listener forwards taps to onViewClicked. unbind
 * may run once; a second call throws.
 */
package com.lorronia.permissiongroupmanager.screens.privacypolicy.core;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorronia.permissiongroupmanager.R;

public class PrivacyPolicyScreenView_ViewBinding implements Unbinder {
  private PrivacyPolicyScreenView target;

  private View backButtonView;

  @UiThread
  public PrivacyPolicyScreenView_ViewBinding(final PrivacyPolicyScreenView target, View source) {
    this.target = target;

    View view;
    target.wbPrivacy = Utils.findRequiredViewAsType(source, R.id.wbPrivacy, "field 'wbPrivacy'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iBtnBack, "field 'iBtnBack' and method 'onViewClicked'");
    target.iBtnBack = Utils.castView(view, R.id.iBtnBack, "field 'iBtnBack'", ImageButton.class);
    // Kept so unbind can remove the click listener later.
    backButtonView = view;
    // DebouncingOnClickListener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyScreenView target = this.target;
    // Clearing target first makes any later unbind call fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbPrivacy = null;
    target.toolbar = null;
    target.iBtnBack = null;
    target.tvTitle = null;

    // Removing the listener stops a tap on the button from calling into the released view.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
