/*
 * Feeds an ExpandableListView with one header per PolicyItem group and one child row per
 * PolicyParcel option in that group. Each header shows a title and, depending on the group and API
 * level, an enable switch or a button that opens the system app-details screen after a confirm
 * dialog. A child row is a radio row for a location option without a summary above API 28, and a
 * summary row with a risk-tinted info icon otherwise. Switch toggles and header taps go to
 * OnGroupActionListener by group position. A checked location radio row also writes its title into
 * the group's subtitle while it is being drawn.
 */
package com.lorronia.permissiongroupmanager.screens.applisting.adapter;

import app.permissions.dialog.ActivityUtils2;
import app.permissions.dialog.PermissionDialogs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PolicyParcel;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.model.PolicyItem;
import com.lorronia.permissiongroupmanager.utils.view.CustomRadioButton;

import java.util.List;

/**
 * Expandable list of PolicyItem groups. Each group's PolicyParcel options are its children.
 */
public class PermissionExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<PolicyItem> groups;
    /**
     * A color resource id, resolved with getColorStateList for the thumb of an enabled group's
     * switch.
     */
    private int activeColor;
    private OnGroupActionListener actionListener;
    /**
     * For the location group above API 28, decides whether the header switch shows at all.
     */
    private boolean locationSwitchVisible = true;

    public PermissionExpandableAdapter(Context context, int activeColor, List<PolicyItem> groups, OnGroupActionListener actionListener) {
        this.context = context;
        this.activeColor = activeColor;
        this.groups = groups;
        this.actionListener = actionListener;
    }

    /**
     * Replaces the list reference and redraws. Positions reported earlier to the listener refer to
     * the old list.
     */
    public void setGroups(List<PolicyItem> newGroups) {
        groups = newGroups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts every option, including those without a summary, so each option gets its own
        // child row.
        return groups.get(groupPosition).getOptions().size();
    }

    @Override
    public PolicyItem getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public PolicyParcel getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getOptions().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, and returning false here tells the list not to rely on them across
     * data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final PolicyItem groupItem = getGroup(groupPosition);
        // Always inflates a new header and ignores convertView, so no switch state or listener
        // carries over from a reused view. With a null parent, layout params from the XML root are
        // dropped.
        convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_expandable_header, null);
        SwitchCompat switchCompat = convertView.findViewById(R.id.switchPermission);
        ImageButton openSetting = convertView.findViewById(R.id.iBtnOpenSetting);
        // Above API 28, the location group only has its switch shown or hidden. Its checked state
        // and the settings button are left as inflated.
        if (groupItem.getGroupName().equalsIgnoreCase(Manifest.permission_group.LOCATION) && (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)) {
            if (locationSwitchVisible)
                switchCompat.setVisibility(View.VISIBLE);
            else
                switchCompat.setVisibility(View.GONE);
        } else {
            switchCompat.setChecked(groupItem.isEnabled());
            // An app targeting below API 23 has no runtime permissions, so it gets the settings
            // button instead of a switch.
            if (groupItem.isLegacyApp()) {
                switchCompat.setVisibility(View.GONE);
                openSetting.setVisibility(View.VISIBLE);
            } else {
                switchCompat.setVisibility(View.VISIBLE);
                openSetting.setVisibility(View.GONE);
            }
        }
        AppCompatTextView textView = convertView.findViewById(R.id.tvListHeader);
        textView.setText(groupItem.getTitle());
        // Thumb tint follows the group's enabled flag: activeColor when enabled, gray otherwise.
        if (groups.get(groupPosition).isEnabled()) {
            switchCompat.setThumbTintList(context.getResources().getColorStateList(activeColor));
        } else {
            switchCompat.setThumbTintList(context.getResources().getColorStateList(R.color.colorGray));
        }
        // Set after setChecked, so restoring the switch from the model does not fire
        // onGroupSwitchChanged.
        switchCompat.setOnCheckedChangeListener((compoundButton, isChecked) -> actionListener.onGroupSwitchChanged(groupPosition, isChecked));
        // After confirmation, opens the system app-details screen for the package in getPackageName().
        // The flags keep that screen out of history and recents.
        openSetting.setOnClickListener(view -> PermissionDialogs.showCancelProceedDialog(context, dialog -> {
            Intent in = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            in.setData(Uri.parse("package:" + groupItem.getPackageName()));
            in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            in.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(in);
        }));
        // Passes the expanded state from this render, and the listener decides whether to expand
        // or collapse.
        convertView.setOnClickListener(view -> actionListener.onGroupClicked(groupPosition, isExpanded));
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Only delegates to the base class, whose observers are notified by notifyDataSetChanged
        // in setGroups.
        super.registerDataSetObserver(observer);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final PolicyParcel childItem = getChild(groupPosition, childPosition);
        // Above API 28, location options without a summary are shown as radio rows, each checked
        // as its checked flag says.
        if (groups.get(groupPosition).getGroupName().equalsIgnoreCase(Manifest.permission_group.LOCATION) && childItem.getSummary() == null && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // Like the headers, child views are freshly inflated on every call, ignoring
            // convertView.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_expandable_with_radio, null);
            CustomRadioButton customRadioButton = convertView.findViewById(R.id.rgInfo);
            customRadioButton.setText(childItem.getTitle());
            if (childItem.isChecked()) {
                customRadioButton.setChecked(true);
                // This adapter sets the subtitle only while this child row is drawn. A group's
                // subtitle therefore reflects the checked option only after its children have been
                // rendered.
                groups.get(groupPosition).setSubtitle(customRadioButton.getText().toString());
            } else {
                customRadioButton.setChecked(false);
            }
        } else {
            // All other children show their summary with an info icon tinted by risk index.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_expandable_child, null);
            // The risk index is turned into the icon tint by ActivityUtils2.getTintColor.
            AppCompatTextView textView = convertView.findViewById(R.id.tvListChild);
            textView.setText(childItem.getSummary());
            ((ImageView) convertView.findViewById(R.id.ivInfo)).setColorFilter(ActivityUtils2.getTintColor(context, childItem.getRiskIndex()));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself selectable, so taps on both radio rows and summary rows reach
        // the list's child click handling.
        return true;
    }

    /**
     * Receives group positions. isToggle is the switch's new checked state, and isExpanded is the
     * group's state when its header was drawn.
     */
    public interface OnGroupActionListener {
        void onGroupSwitchChanged(int position, boolean isToggle);

        void onGroupClicked(int position, boolean isExpanded);
    }

}
