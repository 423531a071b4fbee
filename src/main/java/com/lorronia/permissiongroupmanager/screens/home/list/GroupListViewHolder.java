/*
 * Draws one permission-group row (name, icon, colored circle and, once loaded, an allowed-of-total
 * app count) and opens AppListingActivity when the row is tapped. bindGroup drives everything: it
 * picks the icon and circle through two switches on the group name, and the circle lookup also
 * leaves the group's color in colorResId, which the tap handler sends along. The "REMOVE_ADS_KEY"
 * preference, read on each bind, decides whether the text background is shown and how the count is
 * written. Taps also advance a counter kept in the static PermissionStore.clickCount, shared by
 * all rows.
 */
package com.lorronia.permissiongroupmanager.screens.home.list;

import app.permissions.dialog.ActivityUtils;
import app.permissions.dialog.PermissionStore;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.datalayers.storage.AppPref;
import com.lorronia.permissiongroupmanager.screens.applisting.AppListingActivity;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.model.PermissionGroup;

import rx.subjects.PublishSubject;

class GroupListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivGroupIcon)
    AppCompatImageView ivGroupIcon;
    @BindView(R.id.ivGroupIconBackground)
    AppCompatImageView ivGroupIconBackground;
    @BindView(R.id.tvGroupName)
    AppCompatTextView tvGroupName;
    @BindView(R.id.tvNoOfApps)
    AppCompatTextView tvNoOfApps;
    @BindView(R.id.tvEnableApps)
    AppCompatTextView tvEnableApps;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.llTextBackground)
    LinearLayout llTextBackground;

    /**
     * Color resource of the last bound group, set as a side effect of getIconBackgroundResource
     * and read when the row is tapped; it stays 0 until the first bind.
     */
    private int colorResId;

    private Context context;

    GroupListViewHolder(Context context, View itemView, PublishSubject<PermissionGroup> relay) {
        super(itemView);
        this.context = context;
        // Fills the @BindView fields from itemView; every field is null before this, and each id
        // must exist in both row layouts the adapter can inflate.
        ButterKnife.bind(this, itemView);
    }

    // Also stores the matching color in colorResId
    private int getIconBackgroundResource(String groupName) {
        // A null groupName throws NullPointerException, because a switch on a String calls
        // hashCode. Names not listed fall back to the launcher icon and the primary color.
        int imgResId;
        switch (groupName) {
            case Manifest.permission_group.CALENDAR:
                imgResId = R.drawable.drawable_circle_shape_red;
                colorResId = R.color.red;
                break;
            case Manifest.permission_group.CAMERA:
                imgResId = R.drawable.drawable_circle_shape_violet;
                colorResId = R.color.violet;
                break;
            case Manifest.permission_group.CONTACTS:
                imgResId = R.drawable.drawable_circle_shape_blue;
                colorResId = R.color.blue;
                break;
            case Manifest.permission_group.LOCATION:
                imgResId = R.drawable.drawable_circle_shape_green_l;
                colorResId = R.color.green_l;
                break;
            case Manifest.permission_group.MICROPHONE:
                imgResId = R.drawable.drawable_circle_shape_red_l;
                colorResId = R.color.pink;
                break;
            case Manifest.permission_group.SMS:
                imgResId = R.drawable.drawable_circle_shape_yellow_l;
                colorResId = R.color.yellow_l;
                break;
            case Manifest.permission_group.STORAGE:
                imgResId = R.drawable.drawable_circle_shape_yellow;
                colorResId = R.color.yellow;
                break;
            case Manifest.permission_group.PHONE:
                imgResId = R.drawable.drawable_circle_shape_purple;
                colorResId = R.color.purple;
                break;
            case Manifest.permission_group.ACTIVITY_RECOGNITION:
                imgResId = R.drawable.drawable_circle_shape_pink;
                colorResId = R.color.pink_l;
                break;
            case Manifest.permission_group.CALL_LOG:
                imgResId = R.drawable.drawable_circle_shape_green;
                colorResId = R.color.green;
                break;
            case Manifest.permission_group.SENSORS:
                imgResId = R.drawable.drawable_circle_shape_orange;
                colorResId = R.color.orange;
                break;
            default:
                imgResId = R.mipmap.ic_launcher;
                colorResId = R.color.colorPrimary;
                break;
        }
        return imgResId;
    }

    void bindGroup(PermissionGroup permissionGroup) {
        // Two labels are swapped for app string resources, matched without regard to case; for
        // example "Body Sensors" shows R.string.sensor, and any other label is shown as given. A
        // null label throws NullPointerException.
        if (permissionGroup.getLabel().equalsIgnoreCase("body sensors")) {
            tvGroupName.setText(context.getResources().getString(R.string.sensor));
        } else if (permissionGroup.getLabel().equalsIgnoreCase("physical activity")) {
            tvGroupName.setText(context.getResources().getString(R.string.activity));
        } else {
            tvGroupName.setText(permissionGroup.getLabel());
        }
        ivGroupIcon.setImageResource(getIconResource(permissionGroup.getName()));
        // The text background gets the dark primary color only while "REMOVE_ADS_KEY" is false;
        // otherwise it keeps the background the layout gives it.
        if (!AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
            llTextBackground.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }
        // This call also stores colorResId, which the tap handler set below reads.
        ivGroupIconBackground.setImageDrawable(context.getResources().getDrawable(
                getIconBackgroundResource(permissionGroup.getName())));
        // An app count of -1 means the count is still being loaded
        if (permissionGroup.getAppCount() == -1) {
            // While loading, the spinner replaces the count and the click listener is cleared, so
            // a recycled row cannot open the list of the group it showed before.
            tvNoOfApps.setVisibility(View.INVISIBLE);
            llTextBackground.setVisibility(View.GONE);
            pbLoading.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(null);
        } else {
            pbLoading.setVisibility(View.INVISIBLE);
            if (!AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
                llTextBackground.setVisibility(View.VISIBLE);
            } else {
                llTextBackground.setVisibility(View.GONE);
            }
            String countText;
            // Fades the count in only when it was hidden, as on the first bind after loading;
            // rebinding a row that already shows a count does not replay the animation.
            if (tvNoOfApps.getVisibility() != View.VISIBLE) {
                fadeIn(tvNoOfApps, 500);
            }
            tvNoOfApps.setVisibility(View.VISIBLE);
            // Example with 3 of 5 apps allowed: with "REMOVE_ADS_KEY" true the count reads "3 of 5
            // apps allowed"; otherwise tvEnableApps shows "3" and the count shows "/5". A count of
            // 0, or any negative value other than -1, hides tvEnableApps and shows the
            // o_apps_found string.
            if (permissionGroup.getAppCount() > 0) {
                tvEnableApps.setVisibility(View.VISIBLE);
                if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
                    countText = permissionGroup.getAllowedAppCount() + " of " + permissionGroup.getAppCount() + " apps allowed";
                } else {
                    tvEnableApps.setText(String.valueOf(permissionGroup.getAllowedAppCount()));
                    countText = "/" + permissionGroup.getAppCount();
                }
            } else {
                tvEnableApps.setVisibility(View.GONE);
                countText = context.getString(R.string.o_apps_found);
            }
            tvNoOfApps.setText(countText);
            // The listener captures this bind's group but reads colorResId only when tapped; each
            // later bind replaces or clears the listener, so the two stay in step.
            itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, AppListingActivity.class);
                intent.putExtra("PERMISSION_GROUP_DETAILS", permissionGroup);
                intent.putExtra("PERMISSION_COLOR_DETAILS", colorResId);
                context.startActivity(intent);
                // Show the prompt on every second click, then restart the count
                int clickCount = PermissionStore.clickCount;
                // The counter is static, so taps on any row count together: from 0 the first tap
                // stores 1, and the next tap shows the prompt and stores 0; the activity is
                // started before either happens.
                if (clickCount > 0) {
                    ActivityUtils.showPrompt(context);
                    PermissionStore.clickCount = 0;
                } else {
                    clickCount++;
                    PermissionStore.clickCount = clickCount;
                }
            });
        }
    }

    /**
     * Animates only alpha, from 0 to 1 over duration milliseconds; it does not change visibility,
     * so the caller sets VISIBLE itself.
     */
    private void fadeIn(View view, int duration) {
        AlphaAnimation anim = new AlphaAnimation(0.0F, 1.0F);
        anim.setDuration(duration);
        view.startAnimation(anim);
    }

    /**
     * Maps a framework permission-group name to its icon; any other name gets the launcher icon,
     * and a null name throws NullPointerException from the String switch. Its cases match those of
     * getIconBackgroundResource, so a group added to one needs adding to both.
     */
    private int getIconResource(String name) {
        int imgResId;
        switch (name) {
            case Manifest.permission_group.CALENDAR:
                imgResId = R.drawable.ic_calendar;
                break;
            case Manifest.permission_group.CAMERA:
                imgResId = R.drawable.ic_camera;
                break;
            case Manifest.permission_group.CONTACTS:
                imgResId = R.drawable.ic_contact;
                break;
            case Manifest.permission_group.LOCATION:
                imgResId = R.drawable.ic_location;
                break;
            case Manifest.permission_group.MICROPHONE:
                imgResId = R.drawable.ic_microphone;
                break;
            case Manifest.permission_group.SMS:
                imgResId = R.drawable.ic_sms;
                break;
            case Manifest.permission_group.STORAGE:
                imgResId = R.drawable.ic_storage;
                break;
            case Manifest.permission_group.PHONE:
                imgResId = R.drawable.ic_phone;
                break;
            case Manifest.permission_group.ACTIVITY_RECOGNITION:
                imgResId = R.drawable.ic_activity;
                break;
            case Manifest.permission_group.CALL_LOG:
                imgResId = R.drawable.ic_call;
                break;
            case Manifest.permission_group.SENSORS:
                imgResId = R.drawable.ic_body;
                break;
            default:
                imgResId = R.mipmap.ic_launcher;
                break;
        }
        return imgResId;
    }
}
