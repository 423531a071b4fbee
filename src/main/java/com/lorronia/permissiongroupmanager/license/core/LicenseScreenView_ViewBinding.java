/*
 * Connects LicenseScreenView to its inflated layout: the constructor looks up each required view
 * by id, casts it and stores it in the target's fields, and wires the back button to
 * onViewClicked. unbind reverses this by clearing the fields and the click listener.
 */
package com.lorronia.permissiongroupmanager.license.core;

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

public class LicenseScreenView_ViewBinding implements Unbinder {
    private LicenseScreenView target;
    /**
     * Kept so unbind can still detach the listener after the target's field has been cleared.
     */
    private View iBtnBackView;

    @UiThread
    public LicenseScreenView_ViewBinding(final LicenseScreenView target, View source) {
        this.target = target;
        View view;
        target.wvAll = Utils.findRequiredViewAsType(source, R.id.wvAll, "field 'wvAll'", WebView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // One lookup serves both the field and the click handler, so a missing id raises an error
        // naming both.
        view = Utils.findRequiredView(source, R.id.iBtnBack, "field 'iBtnBack' and method 'onViewClicked'");
        target.iBtnBack = Utils.castView(view, R.id.iBtnBack, "field 'iBtnBack'", ImageButton.class);
        iBtnBackView = view;
        // The debouncing listener filters rapid repeat clicks before forwarding to the target's
        // onViewClicked.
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
        LicenseScreenView target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.wvAll = null;
        target.toolbar = null;
        target.iBtnBack = null;
        target.tvTitle = null;
        iBtnBackView.setOnClickListener(null);
        iBtnBackView = null;
    }
}
