/*
 * Owns the home layout. Its constructor inflates activity_main, binds the views with ButterKnife,
 * sets the toolbar as the action bar, loads a native ad and sets up the group list. The presenter
 * pushes lists in through showGroups, which sorts them by name and hands them to the adapter;
 * permissionGroups is the list the load task later fills with counts. The REMOVE_ADS_KEY
 * preference, read at setup, on resume and on consent completion, decides whether the ad container
 * and the iBtnBack button are hidden and whether the list gets a divider.
 */
package com.lorronia.permissiongroupmanager.screens.home.core;

import app.permissions.callback.ConsentCallback;

import app.permissions.dialog.ActivityUtils;
import app.permissions.dialog.ActivityUtils2;
import app.permissions.dialog.PermissionDialogs;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.datalayers.storage.AppPref;
import com.lorronia.permissiongroupmanager.screens.home.HomeActivity;
import com.lorronia.permissiongroupmanager.screens.home.list.GroupListAdapter;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.model.PermissionGroup;
import com.lorronia.permissiongroupmanager.utils.view.CustomRecyclerView;

import rx.Observable;
import rx.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeScreenView implements ConsentCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.iBtnBack)
    ImageButton iBtnBack;

    @BindView(R.id.rvPermissionGroups)
    CustomRecyclerView rvPermissionGroups;

    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;

    /**
     * PublishSubject passes subscribers only the values emitted after they subscribe.
     */
    private final PublishSubject<Integer> countSubject = PublishSubject.create();

    private GroupListAdapter adapter;

    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    /**
     * Package-private so that HomePresenter can pass this same list object to the load task;
     * showGroups replaces it with each new list.
     */
    List<PermissionGroup> permissionGroups = new ArrayList<>();

    private HomeActivity activity;
    private View rootView;

    public HomeScreenView(HomeActivity activity) {
        this.activity = activity;
        this.rootView = ActivityUtils2.inflateLayout(activity, R.layout.activity_main);
        // Binding has to come before setupToolbar and the ad load, because both touch the bound
        // views.
        ButterKnife.bind(this, rootView);
        setupToolbar();
        ActivityUtils.loadNativeAd(flNativeAd, true, activity);
        setupListeners();
    }

    private void setupListeners() {
        AppPref appPref = AppPref.getInstance(activity);
        // A missing value reads as 0, so the first construction stores 1, and a stored 4 becomes
        // 5.
        int launchCount = appPref.getValue("NO_OF_TIME_APP_LAUNCHED", 0) + 1;
        appPref.setValue("NO_OF_TIME_APP_LAUNCHED", launchCount);
        setupRecyclerView();
        // Tapping iBtnBack opens the ad-free purchase dialog when a network is available, and the
        // connection dialog otherwise.
        iBtnBack.setOnClickListener(__ -> onRemoveAdsClicked());
    }

    private void setupToolbar() {
        AppPref appPref = AppPref.getInstance(activity);
        if (appPref.getValue("REMOVE_ADS_KEY", false)) {
            iBtnBack.setVisibility(View.GONE);
        } else {
            iBtnBack.setImageResource(R.drawable.ic_ads_free);
        }
        // setSupportActionBar makes the toolbar host the options menu that inflateMenu fills.
        activity.setSupportActionBar(toolbar);
    }

    private void openSettings() {
        activity.openSettings();
    }

    private void onRemoveAdsClicked() {
        if (ActivityUtils2.isNetworkAvailable(activity)) {
            PermissionDialogs.showBuyAdFreeDialog(activity, __ -> activity.launchRemoveAdsPurchase());
        } else {
            PermissionDialogs.showInternetConnectionDialog(activity);
        }
    }

    private void setupRecyclerView() {
        // Each call builds a fresh adapter over the current permissionGroups, so a rebuild after
        // ads are removed keeps the groups already shown.
        adapter = new GroupListAdapter(activity, permissionGroups);
        AppPref appPref = AppPref.getInstance(activity);
        if (appPref.getValue("REMOVE_ADS_KEY", false)) {
            // The layout manager and the divider are set here only in the ad-free case.
            rvPermissionGroups.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            // One divider only, however often this runs again.
            if (rvPermissionGroups.getItemDecorationCount() == 0) {
                rvPermissionGroups.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
            }
        }
        rvPermissionGroups.setAdapter(adapter);
        rvPermissionGroups.setEmptyView(llEmptyViewMain);
        rvPermissionGroups.setEmptyData(true);
    }

    private void onRateClicked() {
        PermissionDialogs.showRateAppDialog(activity, __ -> ActivityUtils2.openPlayStore(activity));
    }

    private void sortGroups() {
        // Sorts in place and ignores case, so the list passed to showGroups is reordered too; for
        // example, beta, Alpha, gamma becomes Alpha, beta, gamma.
        Collections.sort(permissionGroups, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));
    }

    public View getRootView() {
        return rootView;
    }

    Observable<Integer> getCountObservable() {
        return countSubject;
    }

    @Override
    public void onComplete() {
        AppPref appPref = AppPref.getInstance(activity);
        // Same steps as hideAdsIfRemoved: once ads are removed, the ad container and iBtnBack are
        // hidden and the list is rebuilt with its divider.
        if (appPref.getValue("REMOVE_ADS_KEY", false)) {
            flNativeAd.setVisibility(View.GONE);
            iBtnBack.setVisibility(View.GONE);
            setupRecyclerView();
        }
    }

    public void inflateMenu(Menu menu) {
        activity.getMenuInflater().inflate(R.menu.menu_home, menu);
    }

    public ConsentCallback getScreen() {
        return this;
    }

    void hideAdsIfRemoved() {
        AppPref appPref = AppPref.getInstance(activity);
        // Runs on each presenter resume and does nothing while REMOVE_ADS_KEY is false.
        if (appPref.getValue("REMOVE_ADS_KEY", false)) {
            flNativeAd.setVisibility(View.GONE);
            iBtnBack.setVisibility(View.GONE);
            setupRecyclerView();
        }
    }

    public void onMenuItemSelected(MenuItem item) {
        // menu_share_app goes through the activity's openSettings, which also counts launches for
        // the interstitial; menu_sort opens the rate dialog; any other id is ignored.
        switch (item.getItemId()) {
            case R.id.menu_share_app:
                openSettings();
                break;
            case R.id.menu_sort:
                onRateClicked();
                break;
        }
    }

    void showGroups(List<PermissionGroup> groups) {
        if (groups.isEmpty()) {
            // An empty list only sets the empty title here; the list is still stored and passed to
            // the adapter.
            rvPermissionGroups.setEmptyTitle(activity.getString(R.string.no_groups_found), false);
        }
        permissionGroups = groups;
        sortGroups();
        // The adapter is handed the new list object, since the one it was built with has just been
        // replaced.
        adapter.setGroups(permissionGroups);
    }
}
