/*
 * Does the view lookups for HomeScreenView's @BindView fields: the constructor finds each id in
 * the inflated root and casts it to the field's type, and unbind clears the fields again.
 */
package com.lorronia.permissiongroupmanager.screens.home.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.utils.view.CustomRecyclerView;

public class HomeScreenView_ViewBinding implements Unbinder {
  private HomeScreenView target;

  @UiThread
  public HomeScreenView_ViewBinding(HomeScreenView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view has another type, so a
    // mismatched layout fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.iBtnBack = Utils.findRequiredViewAsType(source, R.id.iBtnBack, "field 'iBtnBack'", ImageButton.class);
    target.rvPermissionGroups = Utils.findRequiredViewAsType(source, R.id.rvPermissionGroups, "field 'rvPermissionGroups'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeScreenView target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // screen view.
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.iBtnBack = null;
    target.rvPermissionGroups = null;
    target.llEmptyViewMain = null;
    target.flNativeAd = null;
  }
}
