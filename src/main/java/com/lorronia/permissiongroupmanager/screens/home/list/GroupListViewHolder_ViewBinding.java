/*
 * Fills and clears the seven view fields of a GroupListViewHolder. The constructor looks each one
 * up by id in the row view, and findRequiredViewAsType throws an exception naming the field if
 * that view is absent or of another type. unbind nulls every field and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.lorronia.permissiongroupmanager.screens.home.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorronia.permissiongroupmanager.R;

public class GroupListViewHolder_ViewBinding implements Unbinder {
    private GroupListViewHolder target;

    @UiThread
    public GroupListViewHolder_ViewBinding(GroupListViewHolder target, View source) {
        this.target = target;

        // Both row layouts the adapter inflates must contain all seven ids, because the same
        // binding serves either one.
        target.ivGroupIcon = Utils.findRequiredViewAsType(source, R.id.ivGroupIcon, "field 'ivGroupIcon'", AppCompatImageView.class);
        target.ivGroupIconBackground = Utils.findRequiredViewAsType(source, R.id.ivGroupIconBackground, "field 'ivGroupIconBackground'", AppCompatImageView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", AppCompatTextView.class);
        target.tvNoOfApps = Utils.findRequiredViewAsType(source, R.id.tvNoOfApps, "field 'tvNoOfApps'", AppCompatTextView.class);
        target.tvEnableApps = Utils.findRequiredViewAsType(source, R.id.tvEnableApps, "field 'tvEnableApps'", AppCompatTextView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
        target.llTextBackground = Utils.findRequiredViewAsType(source, R.id.llTextBackground, "field 'llTextBackground'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target is the only mark that bindings were already cleared, which is how a
        // repeated unbind is caught.
        GroupListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGroupIcon = null;
        target.ivGroupIconBackground = null;
        target.tvGroupName = null;
        target.tvNoOfApps = null;
        target.tvEnableApps = null;
        target.pbLoading = null;
        target.llTextBackground = null;
    }
}
