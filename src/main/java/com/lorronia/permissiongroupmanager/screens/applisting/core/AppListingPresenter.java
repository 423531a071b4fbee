/*
 * Turns the user's toggles on the app-listing screen into a queue of "package,value" entries and
 * works through it one app at a time. For each entry it opens the system app-details settings page
 * with request code 64. onActivityResult then counts that app as done, broadcasts progress, and
 * opens the next app after 500 ms, or reloads the list once the queue ends or OverlayService
 * stops. Progress is shared with other components through static PermissionStore and SplashExtra
 * fields and AppPref keys. A run starts only after the accessibility-service and overlay checks
 * pass, and apply clicks reach the presenter only after loadApps has subscribed to the click
 * stream.
 */
package com.lorronia.permissiongroupmanager.screens.applisting.core;

import app.permissions.dialog.PermissionDialogs;
import app.permissions.dialog.PermissionStore;
import app.permissions.dialog.ActivityUtils2;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.datalayers.storage.AppPref;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.model.PolicyItem;
import com.lorronia.permissiongroupmanager.screens.splash.dagger.SplashExtra;
import com.lorronia.permissiongroupmanager.services.OverlayService;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements the associated presenter as mentioned in MVP pattern.
 * It is intermediary between model and view.
 */
public class AppListingPresenter {

    private AppListingScreenView screenView;
    private ActivityDelegate controller;
    /**
     * An empty result only turns the loading indicator off; a non-empty result is handed to the
     * view as its rows.
     */
    private AppLoadTask.LoadCallback loadCallback = new AppLoadTask.LoadCallback() {
        @Override
        public void onAppsLoaded(List<PolicyItem> results) {
            if (results.isEmpty()) {
                screenView.setLoading(false);
            } else {
                screenView.setPermissionGroups(results);
            }
        }
    };
    /**
     * Set when an apply run starts and cleared on the next onResumed.
     */
    private boolean applying;
    /**
     * Each entry is "packageName,value", where value is the enabled flag or, for location rows,
     * the row subtitle; entries are consumed in order at index completedCount.
     */
    private List<String> pendingChanges = new ArrayList<>();
    /**
     * Subtitles of the location entries, in the same order as they appear in pendingChanges.
     */
    private List<String> pendingLabels = new ArrayList<>();
    /**
     * Index of the entry whose settings page is open, which equals the number of apps finished;
     * onActivityResult increments it.
     */
    private int completedCount = 0;
    private CompositeSubscription subscriptions;

    public AppListingPresenter(ActivityDelegate controller, AppListingScreenView screenView, CompositeSubscription subscription) {
        this.controller = controller;
        this.screenView = screenView;
        this.subscriptions = subscription;
        applying = false;
    }

    /**
     * Order matters: the static fields are reset before collectChanges, which sets isLocationGroup
     * and uses locationChoiceCount as its insertion index. isSortedSinceApply is cleared only after
     * collection, because collectChanges reads it.
     */
    private void applyChanges() {
        pendingLabels.clear();
        // Only the accessibility service sets it, once this run has changed a page.
        SplashExtra.groupToggled = false;
        PermissionStore.groupExtraKey = "";
        applying = true;
        PermissionStore.locationChoiceCount = 0;
        PermissionStore.locationChoiceIndex = 0;
        PermissionStore.isLocationGroup = false;
        // The group label and a running apply counter are stored before the empty check, so a tap
        // with no changes still raises the counter, for example from 0 to 1.
        AppPref appPref = AppPref.getInstance(controller.getActivity());
        String nameOfGroup = screenView.permissionGroup.getLabel();
        appPref.setValue("GROUP_NAME_FOR_ACCESSIBILITY", nameOfGroup);
        int counter = appPref.getValue("NO_OF_APPLY_CHANGES", 0);
        appPref.setValue("NO_OF_APPLY_CHANGES", counter + 1);
        pendingChanges.clear();
        PermissionStore.locationChoice = "";
        collectChanges();
        // With nothing to apply the run stops here, yet applying stays true and the static flags
        // above are already reset.
        if (pendingChanges.isEmpty()) {
            Toast.makeText(controller.getActivity(), R.string.please_make_some_changes, Toast.LENGTH_SHORT).show();
            return;
        }
        PermissionStore.isSortedSinceApply = false;
        completedCount = 0;
        Intent service = new Intent(controller.getActivity(), OverlayService.class);
        // The overlay service receives the total so it can be paired with the completed count
        // broadcast later.
        service.putExtra("OVERLAY_TOTAL_APPS_COUNT", pendingChanges.size());
        controller.getActivity().startService(service);
        openNextAppSettings();
    }

    private void openNextAppSettings() {
        // For "pkg.a,true" this gives true; for a location entry the second part is a subtitle,
        // and parseBoolean yields false unless it reads "true" in any case.
        boolean allowed = Boolean.parseBoolean(pendingChanges.get(completedCount).split(",")[1]);
        AppPref.getInstance(controller.getActivity()).setValue("GROUP_IS_ALLOWED_FOR_ACCESSIBILITY", allowed);
        // locationChoiceIndex advances once per opened app and indexes pendingLabels. pendingLabels
        // is filled in the same order as the location entries of pendingChanges.
        if (PermissionStore.isLocationGroup) {
            PermissionStore.locationChoice = pendingLabels.get(PermissionStore.locationChoiceIndex);
            PermissionStore.locationChoiceIndex++;
        }
        // Opens the app-details page of the queued package; the flags keep that page out of the
        // back stack and the recents list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        String packageName = pendingChanges.get(completedCount).split(",")[0];
        intent.setData(Uri.parse("package:" + packageName));
        //noinspection ResourceType
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // Request code 64 is the one onActivityResult waits for to advance the queue.
        controller.getActivity().startActivityForResult(intent, 64);
        // Marks a settings round trip as in progress; resetPermissionFlags clears both keys.
        AppPref.getInstance(controller.getActivity()).setValue("CALLED_FOR_PERMISSION", true);
        AppPref.getInstance(controller.getActivity()).setValue("PERMISSION_COMPLETED_STATUS", false);
    }

    /**
     * Returns false after showing a dialog whose button opens accessibility settings, so callers
     * stop until the service is on.
     */
    private boolean checkAccessibilityEnabled() {
        if (!ActivityUtils2.isAccessibilityServiceEnabled(controller.getActivity())) {
            String title = controller.getActivity().getString(R.string.dialog_accessibility_title);
            String desc = controller.getActivity().getString(R.string.dialog_accessibility_desc);
            PermissionDialogs.showAskPermissionDialog(controller.getActivity(), title, desc, v -> controller.openAccessibilitySettings());
            return false;
        }
        return true;
    }

    private boolean checkOverlayPermission() {
        // The runtime overlay grant exists only from API 23, so older devices always pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(controller.getActivity())) {
            String title = controller.getActivity().getString(R.string.dialog_overlay_title);
            String desc = controller.getActivity().getString(R.string.dialog_overlay_desc);
            PermissionDialogs.showAskPermissionDialog(controller.getActivity(), title, desc, v -> controller.openOverlaySettings());
            return false;
        }
        return true;
    }

    /**
     * The accessibility check runs first, and its early return means at most one dialog appears
     * per tap.
     */
    private void validateAndApply() {
        if (!checkAccessibilityEnabled()) return;
        if (!checkOverlayPermission()) return;
        applyChanges();
    }

    /**
     * Builds pendingChanges by walking screenView.groups. On API levels above 28, a location row
     * adds at most one entry, because of the break on the first option whose granted state differs
     * from its allowed state, and the entry carries the subtitle. Such a row also sets
     * isLocationGroup, even if nothing changed. Other rows compare the enabled state with a
     * baseline. After a sort, only selected rows are checked, against the item's own
     * isEnabledAtLoad. Otherwise loadedEnabledStates is read by position i.
     */
    private void collectChanges() {
        for (int i = 0; i < screenView.groups.size(); i++) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                if (screenView.groups.get(i).getGroupName().equalsIgnoreCase(Manifest.permission_group.LOCATION)) {
                    PermissionStore.groupExtraKey = Manifest.permission_group.LOCATION;
                    PermissionStore.isLocationGroup = true;
                    for (int j = 0; j < screenView.groups.get(i).getOptions().size(); j++) {
                        if (screenView.groups.get(i).getOptions().get(j).isGranted()
                                != screenView.groups.get(i).getOptions().get(j).isAllowed()) {
                            pendingChanges.add(screenView.groups.get(i).getPackageName() + "," + screenView.groups.get(i).getSubtitle());
                            // locationChoiceCount equals the list size at each insert, so this add
                            // behaves as an append.
                            pendingLabels.add(PermissionStore.locationChoiceCount, screenView.groups.get(i).getSubtitle());
                            PermissionStore.locationChoiceCount++;
                            break;
                        }
                    }
                } else if (PermissionStore.isSortedSinceApply) {
                    if (screenView.groups.get(i).isSelected()) {
                        if (screenView.groups.get(i).isEnabled() != screenView.groups.get(i).isEnabledAtLoad()) {
                            pendingChanges.add(screenView.groups.get(i).getPackageName() + "," + screenView.groups.get(i).isEnabled());
                        }
                    }
                } else if (screenView.groups.get(i).isEnabled() != screenView.loadedEnabledStates.get(i)) {
                    pendingChanges.add(screenView.groups.get(i).getPackageName() + "," + screenView.groups.get(i).isEnabled());
                }
            } else {
                if (PermissionStore.isSortedSinceApply) {
                    if (screenView.groups.get(i).isSelected()) {
                        if (screenView.groups.get(i).isEnabled() != screenView.groups.get(i).isEnabledAtLoad()) {
                            pendingChanges.add(screenView.groups.get(i).getPackageName() + "," + screenView.groups.get(i).isEnabled());
                        }
                    }
                } else if (screenView.groups.get(i).isEnabled() != screenView.loadedEnabledStates.get(i)) {
                    pendingChanges.add(screenView.groups.get(i).getPackageName() + "," + screenView.groups.get(i).isEnabled());
                }
            }
        }
    }


    /**
     * Routes clicks by view ID: apply runs the permission checks and then the queue, sort opens
     * the dialog, and back delegates to the activity.
     */
    private Subscription createButtonClickSubscription() {
        return screenView.getClickStream()
                .subscribe(viewId -> {
                    switch (viewId) {
                        case R.id.btnApplyChanges:
                            validateAndApply();
                            break;

                        case R.id.iBtnSort:
                            screenView.showSortDialog();
                            break;

                        case R.id.iBtnBack:
                            controller.getActivity().onBackPressed();
                            break;
                    }
                });
    }

    /**
     * Each call adds another click subscription to the composite; the app list arrives later
     * through loadCallback.
     */
    public void loadApps() {
        //create subscriptions
        subscriptions.add(createButtonClickSubscription());
        new AppLoadTask(controller.getActivity(), screenView.permissionGroup.getName(), loadCallback).execute();
    }

    /**
     * clear() unsubscribes everything added so far but leaves the composite usable for later adds.
     */
    public void unsubscribe() {
        subscriptions.clear();
    }

    public void resetPermissionFlags() {
        AppPref.getInstance(controller.getActivity()).setValue("CALLED_FOR_PERMISSION", false);
        AppPref.getInstance(controller.getActivity()).setValue("PERMISSION_COMPLETED_STATUS", false);
    }

    public void onResumed() {
        if (applying) {
            applying = false;
        }
    }

    /**
     * Reports how many apps are finished so far under a custom action.
     */
    private void broadcastRevokeStatus() {
        Intent intent = new Intent();
        intent.setAction("com.lorronia.permissiongroupmanager.REVOKE_STATUS_UPDATED");
        intent.putExtra("OVERLAY_COMPLETED_APPS_COUNT", completedCount);
        controller.getActivity().sendBroadcast(intent);
    }

    /**
     * If either check fails, the run pauses without counting the returned app. With three entries,
     * the first two returns each open the next app after 500 ms. After the third return
     * completedCount is 3, so the list is reloaded. A reload also happens early if OverlayService
     * is no longer running.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!checkAccessibilityEnabled()) return;
        if (!checkOverlayPermission()) return;
        if (requestCode == 64) {
            screenView.changedGroups.clear();
            screenView.btnApplyChanges.setText(controller.getActivity().getResources().getString(R.string.apply_changes));
            completedCount++;
            broadcastRevokeStatus();
            if (completedCount < pendingChanges.size() && OverlayService.isRunning) {
                // Handler() binds to the current thread's looper, which here is the main thread
                // that delivers activity results.
                new Handler().postDelayed(() -> openNextAppSettings(), 500L);
            } else {
                new AppLoadTask(controller.getActivity(), screenView.permissionGroup.getName(), loadCallback).execute();
            }
        }
    }
}
