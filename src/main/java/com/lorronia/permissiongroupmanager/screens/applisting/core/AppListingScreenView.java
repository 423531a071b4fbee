/*
 * Builds and runs the app listing screen for one permission group. The constructor inflates the
 * layout, binds the views, reads the group and theme colour from the intent, sets up the toolbar
 * and banner ad, and then picks a layout. On API levels above P, the location group gets a
 * RecyclerView whose rows offer all the time, only while using and deny; every other case gets an
 * expandable list. setPermissionGroups receives the loaded groups, inserts the location option
 * rows, marks the row that matches the current grants, sorts the list in place and refreshes the
 * adapter. Switch toggles are tracked in changedGroups to label the apply button, and button
 * clicks go out as view ids on a stream.
 */
package com.lorronia.permissiongroupmanager.screens.applisting.core;

import app.permissions.callback.ConsentCallback;
import app.permissions.dialog.ActivityUtils;
import app.permissions.dialog.ActivityUtils2;
import app.permissions.dialog.PermissionDialogs;
import app.permissions.dialog.PermissionStore;
import app.common.base.utils.analytics.Analytics;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.screens.applisting.AppListingActivity;
import com.lorronia.permissiongroupmanager.screens.applisting.adapter.AppListingAdapter;
import com.lorronia.permissiongroupmanager.screens.applisting.adapter.PermissionExpandableAdapter;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PolicyParcel;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.model.PermissionGroup;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.model.PolicyItem;

import rx.Observable;
import rx.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppListingScreenView implements ConsentCallback, AppListingAdapter.OnItemClickListener,
        AppListingAdapter.OnPermissionCheckedListener, ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnChildClickListener, PermissionExpandableAdapter.OnGroupActionListener {
    /**
     * Carries the id of each clicked back, apply or sort button. getClickStream exposes it as an
     * Observable, and a PublishSubject does not replay earlier ids to later subscribers.
     */
    private final PublishSubject<Integer> clickSubject = PublishSubject.create();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iBtnBack)
    ImageButton iBtnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnApplyChanges)
    AppCompatButton btnApplyChanges;
    @BindView(R.id.elvApps)
    ExpandableListView elvApps;
    @BindView(R.id.rvMain)
    RecyclerView rvMain;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.tvNoAppsFound)
    AppCompatTextView tvNoAppsFound;
    @BindView(R.id.iBtnSort)
    ImageButton iBtnSort;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Set by readIntentExtras only when the intent has the group extra. setupToolbar falls back to
     * the app name when it is null.
     */
    PermissionGroup permissionGroup;
    /**
     * Replaced by the list passed to setPermissionGroups and sorted in place there. Both adapters
     * and every position-based handler index into this list, so positions refer to the order after
     * the latest sort.
     */
    List<PolicyItem> groups = new ArrayList<>();

    /**
     * Group positions toggled since the last reset. Its size is the count shown on the apply
     * button.
     */
    ArrayList<Integer> changedGroups = new ArrayList<>();
    /**
     * Enabled flag of each group in the same order as groups. It is cleared at the start of every
     * setPermissionGroups call and refilled only on the expandable-list path.
     */
    List<Boolean> loadedEnabledStates = new ArrayList<>();
    /**
     * The list returned by the last location group's getOptions. addAccessOptions extends this
     * list in place.
     */
    private List<PolicyParcel> locationOptions;
    /**
     * Snapshot of locationOptions taken before rows are inserted, so restoreSelection can still
     * read the original grants at their old indices. It is cleared once it has been used.
     */
    private List<PolicyParcel> locationOptionsBackup;
    private AppListingActivity activity;
    private PermissionExpandableAdapter expandableAdapter;
    /**
     * -1 until the first expansion. onGroupExpand uses it to collapse the group that was open
     * before.
     */
    private int expandedGroup = -1;
    private AppListingAdapter groupAdapter;
    /**
     * Set when a toggle removes a position that is already in changedGroups, so the same call does
     * not add it back. It is reset right after the check.
     */
    private boolean ignoreNextToggle;
    private int themeColor;
    /**
     * Radio button id of the chosen sort order. It starts as name A to Z and is passed to the sort
     * dialog as the preselected option.
     */
    private int sortOptionId = R.id.rgBtnNameA2Z;
    private View rootView;

    public AppListingScreenView(AppListingActivity activity) {
        this.activity = activity;
        rootView = ActivityUtils2.inflateLayout(activity, R.layout.activity_app_listing);
        // Fills the @BindView fields from rootView. Every later step here reads those fields, so
        // this must come first.
        ButterKnife.bind(this, rootView);
        // Must run before setupToolbar and setupContent, which read permissionGroup and
        // themeColor.
        readIntentExtras();
        // Set toolbar as ActionBar
        setupToolbar();
        // The same banner load runs again in onComplete.
        ActivityUtils.loadBannerAd(rlAds, activity);
        setupContent();
    }

    /**
     * Inserts option rows ahead of the existing entries, so the original entries shift up by two
     * or three places. A list of size 3 gains "all the time", "only while using" and "deny" at
     * indices 0 to 2. A list of size 2 with fine and coarse location titles gains only "only while
     * using" and "deny". Any other size is left unchanged.
     */
    private void addAccessOptions(List<PolicyParcel> options, int groupPosition) {
        if (options.size() == 3) {
            options.add(0, new PolicyParcel(activity.getString(R.string.allow_all_time), null, null, 0));
            options.add(1, new PolicyParcel(activity.getString(R.string.allow_only_using_app), null, null, 0));
            options.add(2, new PolicyParcel(activity.getString(R.string.deny), null, null, 0));
        } else if (options.size() == 2) {
            // Matches titles in either order: the list counts as the fine and coarse location pair
            // only when both titles are present among the two entries.
            if ((options.get(0).getTitle().equalsIgnoreCase("ACCESS_FINE_LOCATION") ||
                    options.get(1).getTitle().equalsIgnoreCase("ACCESS_FINE_LOCATION")) && (options.get(0).getTitle().equalsIgnoreCase("ACCESS_COARSE_LOCATION") ||
                    options.get(1).getTitle().equalsIgnoreCase("ACCESS_COARSE_LOCATION"))) {
                options.add(0, new PolicyParcel(activity.getString(R.string.allow_only_using_app), null, null, 0));
                options.add(1, new PolicyParcel(activity.getString(R.string.deny), null, null, 0));
            } else {

                // Two entries that are not that pair get the same three rows as the size-3 case.
                // So sizes go from 3 to 6 and from 2 to 5, while the fine and coarse pair goes
                // from 2 to 4.
                options.add(0, new PolicyParcel(activity.getString(R.string.allow_all_time), null, null, 0));
                options.add(1, new PolicyParcel(activity.getString(R.string.allow_only_using_app), null, null, 0));
                options.add(2, new PolicyParcel(activity.getString(R.string.deny), null, null, 0));

            }
        }
    }

    private void readIntentExtras() {
        // Without this extra, permissionGroup stays null and themeColor stays 0.
        if (activity.getIntent().hasExtra("PERMISSION_GROUP_DETAILS")) {
            permissionGroup = activity.getIntent().getParcelableExtra("PERMISSION_GROUP_DETAILS");
            themeColor = activity.getIntent().getIntExtra("PERMISSION_COLOR_DETAILS", 0);
        }

    }

    private void setupContent() {
        applyThemeColors();
        btnApplyChanges.setText(rootView.getResources().getString(R.string.apply_changes));
        // Resets the flags set by the sort dialog. While isSorted is false,
        // onGroupSwitchChanged tracks changes as toggles instead of recounting them.
        PermissionStore.isSortedSinceApply = false;
        PermissionStore.isSorted = false;
        // At this point groups is still the empty list from the field initialiser, so the location
        // RecyclerView starts with no rows. The expandable list is set up for every other API
        // level or group.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && permissionGroup.getName().equals(Manifest.permission_group.LOCATION)) {
            PermissionStore.groupExtraKey = permissionGroup.getName();
            rvMain.setVisibility(View.VISIBLE);
            setupLocationGroups(groups);
        } else {
            setupExpandableList();
        }
    }

    /**
     * Sets the title from the group label or the app name, and shows the sort button. setLoading
     * hides that button again when the list turns out empty.
     */
    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        if (permissionGroup == null || TextUtils.isEmpty(permissionGroup.getLabel())) {
            tvTitle.setText(activity.getString(R.string.app_name));
        } else {
            tvTitle.setText(permissionGroup.getLabel());
        }
        iBtnSort.setVisibility(View.VISIBLE);

    }

    private void applyThemeColors() {
        // themeColor is read both as a colour resource and, on the apply button, as a drawable
        // resource, so the intent value must resolve as both.
        tvTitle.setTextColor(activity.getResources().getColor(themeColor));
        btnApplyChanges.setBackground(activity.getResources().getDrawable(themeColor));
        iBtnBack.setColorFilter(activity.getResources().getColor(themeColor));
        iBtnSort.setColorFilter(activity.getResources().getColor(themeColor));
    }

    private void setupExpandableList() {
        // Shows the spinner and hides the list until setPermissionGroups supplies data and calls
        // setLoading(false).
        setLoading(true);
        expandableAdapter = new PermissionExpandableAdapter(activity, themeColor, groups, this);
        elvApps.setAdapter(expandableAdapter);
        // This object serves as the adapter's group action listener and as the list's expand and
        // child-click listener.
        elvApps.setOnGroupExpandListener(this);
        elvApps.setOnChildClickListener(this);
    }

    public View getRootView() {
        return rootView;
    }

    Observable<Integer> getClickStream() {
        return clickSubject;
    }

    public void showSortDialog() {
        // The dialog reports the chosen radio button through the clicked view's tag. Setting both
        // store flags puts onGroupSwitchChanged into recount mode, and setPermissionGroups then
        // re-sorts the current list with the new order.
        PermissionDialogs.showSortDialog(activity, themeColor, sortOptionId, v -> {
            sortOptionId = (int) v.getTag();
            PermissionStore.isSortedSinceApply = true;
            PermissionStore.isSorted = true;
            setPermissionGroups(groups);
        });
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        // On API levels above P, a location child with a null summary is treated as a selectable
        // row. It becomes the only checked and flagged option in its group, and every other option
        // is unchecked and unflagged. Any other child opens the details dialog instead.
        if (groups.get(groupPosition).getGroupName().equalsIgnoreCase(Manifest.permission_group.LOCATION) && groups.get(groupPosition).getOptions().get(childPosition).getSummary() == null && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            for (int itemIndex = 0; itemIndex < groups.get(groupPosition).getOptions().size(); itemIndex++) {
                if (itemIndex == childPosition) {
                    groups.get(groupPosition).getOptions().get(itemIndex).setPlaceholderFlag(true);
                    groups.get(groupPosition).getOptions().get(itemIndex).setChecked(true);
                } else {
                    groups.get(groupPosition).getOptions().get(itemIndex).setChecked(false);
                    groups.get(groupPosition).getOptions().get(itemIndex).setPlaceholderFlag(false);
                }
            }
            expandableAdapter.notifyDataSetChanged();

        } else
            PermissionDialogs.showPermissionDetailsDialog(activity, groups.get(groupPosition).getOptions().get(childPosition));
        // Returning false tells ExpandableListView that the click was not consumed.
        return false;
    }

    @Override
    public void onComplete() {
        // Consent callback: once it completes, the banner ad is loaded again into the same
        // container.
        ActivityUtils.loadBannerAd(rlAds, activity);
    }


    @Override
    public void onGroupExpand(int selectedGroup) {
        // Collapses the group that was open before, so at most the newly expanded group and no
        // earlier one stays open. On the first expansion, expandedGroup is still -1.
        if (selectedGroup != expandedGroup) {
            elvApps.collapseGroup(expandedGroup);
        }
        expandedGroup = selectedGroup;
    }

    @OnClick({R.id.iBtnBack, R.id.btnApplyChanges, R.id.iBtnSort})
    void onViewClicked(View view) {
        // Only the view id leaves this class. Whatever subscribes to getClickStream decides what
        // back, apply and sort do.
        clickSubject.onNext(view.getId());
    }

    private void setupLocationGroups(List<PolicyItem> list) {
        // Every location group found overwrites locationOptions and its snapshot, so with several
        // such groups the fields end up holding the last one.
        for (int p = 0; p < list.size(); p++) {
            //fetches only location group
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && (list.get(p).getGroupName().equalsIgnoreCase(Manifest.permission_group.LOCATION))) {
                locationOptions = list.get(p).getOptions();
                locationOptionsBackup = new ArrayList<>();
                locationOptionsBackup.addAll(locationOptions);

                addAccessOptions(locationOptions, p);
                // Only a list that just gained option rows is restored. A single entry gains none,
                // and a list that kept its rows from an earlier pass, as after a sort, has no
                // original entries at the snapshot's indices.
                if (locationOptions.size() > locationOptionsBackup.size()) {
                    restoreSelection(locationOptions, locationOptionsBackup);
                    locationOptionsBackup.clear();
                }


            }
        }
        // A new layout manager and adapter are built on every call, so each re-sort rebuilds the
        // RecyclerView instead of notifying the old adapter.
        rvMain.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        groupAdapter = new AppListingAdapter(rootView.getContext(), list, this, this);
        rvMain.setAdapter(groupAdapter);
    }

    private void denyGroup(int groupPosition) {

        // Marks every child as not allowed. Because the subtitle is set inside the loop, a group
        // with no children keeps its old subtitle.
        for (int i = 0; i < groups.get(groupPosition).getChildren().size(); i++) {

            groups.get(groupPosition).getChildren().get(i).setAllowed(false);
            groups.get(groupPosition).setSubtitle(activity.getString(R.string.deny));

        }

    }

    private void allowOnlyUsingAppGroup(int groupPosition) {
        // Clears every child first and then allows again only the fine and coarse location
        // children. The subtitle changes only when at least one of those two is present.
        for (int i = 0; i < groups.get(groupPosition).getChildren().size(); i++) {
            groups.get(groupPosition).getChildren().get(i).setAllowed(false);
            if (groups.get(groupPosition).getChildren().get(i).getTitle().equalsIgnoreCase("ACCESS_FINE_LOCATION") ||
                    groups.get(groupPosition).getChildren().get(i).getTitle().equalsIgnoreCase("ACCESS_COARSE_LOCATION")) {
                groups.get(groupPosition).getChildren().get(i).setAllowed(true);
                groups.get(groupPosition).setSubtitle(activity.getString(R.string.allow_only_using_app));
            }
        }
    }

    private void sortGroups(int sortOptionId) {
        // Sorts groups in place by the dialog's radio id, and an unknown id leaves the order
        // unchanged. Name order lowercases titles first, so "banana" and "Apple" come out as
        // Apple, banana.
        switch (sortOptionId) {
            case R.id.rgBtnNameA2Z:
                Collections.sort(groups, (a, b) -> a.getTitle().toLowerCase().compareTo(b.getTitle().toLowerCase()));
                break;
            case R.id.rgBtnNameZ2A:
                Collections.sort(groups, (a, b) -> b.getTitle().toLowerCase().compareTo(a.getTitle().toLowerCase()));
                break;
            case R.id.rgBtnRiskH2L:
                // Risk order compares getRiskScore; high to low reverses the arguments.
                Collections.sort(groups, (a, b) -> Integer.compare(b.getRiskScore(), a.getRiskScore()));
                break;
            case R.id.rgBtnRiskL2H:
                Collections.sort(groups, (a, b) -> Integer.compare(a.getRiskScore(), b.getRiskScore()));
                break;
        }
    }

    private void allowAllTimeGroup(int groupPosition) {
        // Allows every child. As in denyGroup, a group with no children keeps its old subtitle.
        for (int i = 0; i < groups.get(groupPosition).getChildren().size(); i++) {
            groups.get(groupPosition).getChildren().get(i).setAllowed(true);
            groups.get(groupPosition).setSubtitle(activity.getString(R.string.allow_all_time));

        }
    }


    @Override
    public void onGroupClicked(int position, boolean isExpanded) {
        // Toggles the tapped group. expandGroup also goes through onGroupExpand, which collapses
        // the group that was open before.
        if (isExpanded) {
            elvApps.collapseGroup(position);
        } else
            elvApps.expandGroup(position);
    }

    /**
     * originalOptions is the snapshot taken before the option rows were inserted. Its indices
     * therefore point at the original entries, while indices 0 to 2 of options are the
     * option rows. With three entries: all granted selects row 0, none granted selects row 2, and
     * a mix selects row 1.
     */
    private void restoreSelection(List<PolicyParcel> options, List<PolicyParcel> originalOptions) {
        // Both callers run this only after the list grew, and addAccessOptions grows only lists of
        // two or three entries, so originalOptions always has two or three entries here.
        if (originalOptions.size() == 3) {
            if (originalOptions.get(0).isGranted() && originalOptions.get(1).isGranted() && originalOptions.get(2).isGranted()) {
                options.get(0).setPlaceholderFlag(true);
            } else if (!originalOptions.get(0).isGranted() && !originalOptions.get(1).isGranted() && !originalOptions.get(2).isGranted()) {
                options.get(2).setPlaceholderFlag(true);
            } else {
                options.get(1).setPlaceholderFlag(true);
            }
        } else {
            if ((originalOptions.get(0).getTitle().equalsIgnoreCase("ACCESS_FINE_LOCATION") ||
                    originalOptions.get(1).getTitle().equalsIgnoreCase("ACCESS_FINE_LOCATION")) && (originalOptions.get(0).getTitle().equalsIgnoreCase("ACCESS_COARSE_LOCATION") ||
                    originalOptions.get(1).getTitle().equalsIgnoreCase("ACCESS_COARSE_LOCATION"))) {
                // The fine and coarse pair has only two option rows. No grant selects deny at row
                // 1, and any grant selects only while using at row 0.
                if (!originalOptions.get(0).isGranted() && !originalOptions.get(1).isGranted()) {
                    options.get(1).setPlaceholderFlag(true);
                } else {
                    options.get(0).setPlaceholderFlag(true);
                }
            } else {
                // Any other pair uses the three-row rule. Both granted selects row 0, neither
                // granted selects row 2, and one of the two selects row 1.
                if (originalOptions.get(0).isGranted() && originalOptions.get(1).isGranted()) {
                    options.get(0).setPlaceholderFlag(true);
                } else if (!originalOptions.get(0).isGranted() && !originalOptions.get(1).isGranted()) {
                    options.get(2).setPlaceholderFlag(true);
                } else {
                    options.get(1).setPlaceholderFlag(true);
                }
            }
        }
    }

    public void setPermissionGroups(List<PolicyItem> groups) {
        // The caller's list is kept and sorted in place, so the caller sees the new order.
        this.groups = groups;
        loadedEnabledStates.clear();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // An empty list on these API levels returns here without calling setLoading(false) or
            // touching either adapter.
            if (groups.isEmpty()) {
                return;
            }
            // Only the first group's name is checked. A list that starts with the location group
            // goes to the RecyclerView path.
            if (groups.get(0).getGroupName().equals(Manifest.permission_group.LOCATION)) {
                sortGroups(sortOptionId);
                // Collections.sort is stable, so the last sort becomes the primary key. The result
                // is apps disabled at load first, then enabled before disabled, then the order
                // chosen in the sort dialog.
                Collections.sort(groups, (a, b) -> Boolean.compare(b.isEnabled(), a.isEnabled()));
                Collections.sort(groups, (a, b) -> Boolean.compare(a.isEnabledAtLoad(), b.isEnabledAtLoad()));
                setupLocationGroups(groups);
                return;
            }
        }
        // Expandable-list path. Each row is collapsed by position before the reorder, and option
        // rows are still inserted for a location group that is not first in the list.
        for (int i = 0; i < groups.size(); i++) {
            elvApps.collapseGroup(i);
            //fetches only location group
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && (groups.get(i).getGroupName().equalsIgnoreCase(Manifest.permission_group.LOCATION))) {
                locationOptions = groups.get(i).getOptions();
                locationOptionsBackup = new ArrayList<>();
                locationOptionsBackup.addAll(locationOptions);
                addAccessOptions(locationOptions, i);
                if (locationOptions.size() > locationOptionsBackup.size()) {
                    restoreSelection(locationOptions, locationOptionsBackup);
                    locationOptionsBackup.clear();
                }
            }

        }
        sortGroups(sortOptionId);
        Collections.sort(groups, (a, b) -> Boolean.compare(b.isEnabled(), a.isEnabled()));
        Collections.sort(groups, (a, b) -> Boolean.compare(a.isEnabledAtLoad(), b.isEnabledAtLoad()));
        // The adapter gets the sorted list before setLoading reads groups to choose between the
        // list and the empty message.
        expandableAdapter.setGroups(this.groups);
        // Set the progress bar to gone
        setLoading(false);
        // Filled after sorting, so index i matches groups index i.
        for (PolicyItem item : groups) {
            loadedEnabledStates.add(item.isEnabled());
        }

        expandableAdapter.notifyDataSetChanged();


    }

    public void setLoading(boolean isLoading) {
        // The loading state hides the list, the empty message and the apply button but leaves the
        // sort button as it was. The empty state also hides the sort button.
        if (isLoading) {
            elvApps.setVisibility(View.GONE);
            tvNoAppsFound.setVisibility(View.GONE);
            pbLoading.setVisibility(View.VISIBLE);
            btnApplyChanges.setVisibility(View.GONE);
        } else if (groups.isEmpty()) {
            elvApps.setVisibility(View.GONE);
            tvNoAppsFound.setVisibility(View.VISIBLE);
            iBtnSort.setVisibility(View.GONE);
            pbLoading.setVisibility(View.GONE);
            btnApplyChanges.setVisibility(View.GONE);
        } else {
            elvApps.setVisibility(View.VISIBLE);
            tvNoAppsFound.setVisibility(View.GONE);
            iBtnSort.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.GONE);
            btnApplyChanges.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemClicked(int position) {
        // Logs an analytics event. The click is not forwarded on the stream.
        Analytics.logEvent("clicked", (Object) "onitemclick");
    }

    @Override
    public void onCheckChanged(int groupPosition, int id) {
        // Maps the radio id to the matching update of the group's children. Any other id changes
        // nothing, but the RecyclerView adapter is refreshed in every case.
        switch (id) {
            case R.id.rbDeny:
                denyGroup(groupPosition);
                break;
            case R.id.rbAllowOnlyUsingApp:
                allowOnlyUsingAppGroup(groupPosition);
                break;
            case R.id.rbAllowAllTheTime:
                allowAllTimeGroup(groupPosition);
                break;
            default:
                // do nothing
        }

        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupSwitchChanged(int groupPosition, boolean isChecked) {
        // The new state is stored before the count, because recount mode compares isEnabled
        // against isEnabledAtLoad.
        groups.get(groupPosition).setEnabled(isChecked);
        // After a sort the list is rebuilt from scratch. Its size equals the number of groups
        // whose enabled flag differs from their state when loaded, and that size is the count shown
        // on the button.
        if (PermissionStore.isSorted) {
            changedGroups.clear();
            for (int n = 0; n < groups.size(); n++) {
                if (groups.get(n).isEnabled() != groups.get(n).isEnabledAtLoad()) {
                    changedGroups.add(groupPosition);
                }

            }
        } else {
            // Unsorted mode treats changedGroups as a set of toggled positions. Toggling a
            // position that is already present removes it, and otherwise the position is added.
            // For example, toggling group 2 twice leaves the list empty and the button shows the
            // plain label.
            for (int n = 0; n < changedGroups.size(); n++) {
                if (changedGroups.get(n) == groupPosition) {
                    changedGroups.remove(n);
                    ignoreNextToggle = true;
                }
            }
            if (!ignoreNextToggle)
                changedGroups.add(groupPosition);
            else
                ignoreNextToggle = false;
        }
        // Every toggle marks the group selected, whether the change was counted or undone.
        groups.get(groupPosition).setSelected(true);


        if (changedGroups.size() > 0) {
            // A non-zero count fills the format argument of the label, so three changed groups put
            // 3 into the apply_changes_ string.
            btnApplyChanges.setText(String.format(rootView.getResources().getString(R.string.apply_changes_), changedGroups.size()));

        } else {
            btnApplyChanges.setText(rootView.getResources().getString(R.string.apply_changes));
        }

        expandableAdapter.notifyDataSetChanged();
    }

    /**
     * Exposes this view as the consent callback, whose onComplete reloads the banner ad.
     */
    public ConsentCallback getContract() {
        return this;
    }

}
