/*
 * Binds the annotated fields of AppListingScreenView to views in the inflated layout and sends
 * clicks on the back, apply and sort buttons to its onViewClicked; unbind undoes all of it. The
 * constructor looks up each view by id, and each lookup fails with an exception naming the field
 * if the id is missing or the view has another type. It also keeps the three clickable views so
 * their listeners can be detached later. unbind works once, and a second call throws.
 */
package com.lorronia.permissiongroupmanager.screens.applisting.core;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorronia.permissiongroupmanager.R;

public class AppListingScreenView_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a repeated unbind is detected.
     */
    private AppListingScreenView target;

    /**
     * Kept apart from the target's fields so that unbind can still detach the listeners after
     * those fields are set to null.
     */
    private View iBtnBackView;
    private View btnApplyChangesView;
    private View iBtnSortView;

    @UiThread
    public AppListingScreenView_ViewBinding(final AppListingScreenView target, View source) {
        this.target = target;

        View view;
        // The description string only labels the failure message when the toolbar view is missing
        // or has the wrong type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // One lookup serves both the field and the click handler, so the listener is attached to
        // the same view that the field holds.
        view = Utils.findRequiredView(source, R.id.iBtnBack, "field 'iBtnBack' and method 'onViewClicked'");
        target.iBtnBack = Utils.castView(view, R.id.iBtnBack, "field 'iBtnBack'", ImageButton.class);
        iBtnBackView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so quick repeated taps send one id to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnApplyChanges, "field 'btnApplyChanges' and method 'onViewClicked'");
        target.btnApplyChanges = Utils.castView(view, R.id.btnApplyChanges, "field 'btnApplyChanges'", AppCompatButton.class);
        btnApplyChangesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.elvApps = Utils.findRequiredViewAsType(source, R.id.elvApps, "field 'elvApps'", ExpandableListView.class);
        target.rvMain = Utils.findRequiredViewAsType(source, R.id.rvMain, "field 'rvMain'", RecyclerView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
        target.tvNoAppsFound = Utils.findRequiredViewAsType(source, R.id.tvNoAppsFound, "field 'tvNoAppsFound'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.iBtnSort, "field 'iBtnSort' and method 'onViewClicked'");
        target.iBtnSort = Utils.castView(view, R.id.iBtnSort, "field 'iBtnSort'", ImageButton.class);
        iBtnSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppListingScreenView target = this.target;
        // Reads and clears the target first, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields releases the target's references to the layout's views.
        target.toolbar = null;
        target.iBtnBack = null;
        target.tvTitle = null;
        target.btnApplyChanges = null;
        target.elvApps = null;
        target.rvMain = null;
        target.pbLoading = null;
        target.tvNoAppsFound = null;
        target.iBtnSort = null;
        target.rlAds = null;

        // Detaching the listeners stops the views from calling into the target after unbind.
        iBtnBackView.setOnClickListener(null);
        iBtnBackView = null;
        btnApplyChangesView.setOnClickListener(null);
        btnApplyChangesView = null;
        iBtnSortView.setOnClickListener(null);
        iBtnSortView = null;
    }
}
