/*
 * Drives the home screen. start subscribes to the view's count stream, checks for a newer store
 * version, makes sure NotificationService runs and shows the permission groups. resume reruns a
 * background task that fills in each group's counts and hands the list back to the view. The
 * running task and the composite subscription are the state kept across calls, and destroy
 * releases both. All access to the activity goes through the router.
 */
package com.lorronia.permissiongroupmanager.screens.home.core;

import app.permissions.dialog.ActivityUtils2;
import app.permissions.dialog.PermissionChecker;
import app.permissions.dialog.PermissionDialogs;

import app.common.base.update.AppInfoFetcher;
import app.common.base.utils.analytics.Analytics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorronia.permissiongroupmanager.notification.service.NotificationService;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HomePresenter {
    private HomeRouter router;
    private HomeScreenView screenView;

    private CompositeSubscription subscriptions;

    /**
     * The lambda reads the screenView field when it runs, not when it is created, so the field
     * being null during field initialization does no harm.
     */
    private LoadPermissionGroupsTask.OnGroupsLoadedListener loadListener = list -> screenView.showGroups(list);
    private LoadPermissionGroupsTask loadTask;

    public HomePresenter(HomeRouter router, HomeScreenView screenView, CompositeSubscription subscriptions) {
        this.router = router;
        this.screenView = screenView;
        this.subscriptions = subscriptions;
    }

    private void checkForUpdates() {
        AppInfoFetcher infoFetcher = new AppInfoFetcher(router.getActivity());
        // Stays null if the package lookup fails; the fetch below is made with it anyway.
        PackageInfo packageInfo = null;
        try {
            packageInfo = router.getActivity().getPackageManager().getPackageInfo(
                    router.getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The callback logs the fetched version, date and publish flag, then shows the update
        // dialog only when isPublish is true; accepting opens the store and finishes the activity.
        infoFetcher.fetchLatestVersion(packageInfo, (packageInfo1, version, datePublished, isPublish) -> {
            Analytics.logEvent("playStoreVersion", version);
            Analytics.logEvent("playStoreDate", datePublished);
            // Appending an empty string turns the boolean into the text true or false.
            Analytics.logEvent("isPublish", isPublish + "");
            if (isPublish) {
                PermissionDialogs.showUpdateAvailableDialog(router.getActivity(),
                        version, __ -> {
                            ActivityUtils2.openPlayStore(router.getActivity());
                            router.getActivity().finish();
                        });
            }
        });
    }

    private Subscription subscribeToCounter() {
        // The handler does nothing with each count; start adds the subscription to the composite
        // so that destroy clears it.
        return screenView.getCountObservable().subscribe(count -> {});
    }

    public void start() {
        Subscription subscription = subscribeToCounter();
        subscriptions.add(subscription);
        checkForUpdates();
        ensureServiceRunning(NotificationService.class);
        // The groups are shown right away, and the counts are filled in later by the task that
        // resume starts.
        screenView.showGroups(PermissionChecker.getPermissionGroups(router.getActivity().getPackageManager(),
                null));
    }

    public void destroy() {
        // Releases what start added, and cancels a load still running from resume so its result
        // never reaches the destroyed view. Called from HomeActivity.onDestroy.
        subscriptions.clear();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    public void resume() {
        screenView.hideAdsIfRemoved();
        // Cancelling the previous task first keeps loads to one at a time. A cancelled AsyncTask
        // skips onPostExecute, so a stale result never reaches the view.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // The task works on the view's current list object and updates its counts in place before
        // handing it to loadListener.
        loadTask = new LoadPermissionGroupsTask(router.getActivity(),
                router.getActivity().getPackageName(),
                screenView.permissionGroups, loadListener);
        loadTask.execute();
    }

    private void ensureServiceRunning(Class<?> cls) {
        ActivityManager manager = (ActivityManager)
                router.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        boolean isServiceRunning = false;
        if (manager != null) {
            // Integer.MAX_VALUE asks for every running service, and a match is made by fully
            // qualified class name. If the ActivityManager is null, the flag stays false and the
            // service is started anyway.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (cls.getName().equals(service.service.getClassName())) {
                    isServiceRunning = true;
                    break;
                }
            }
        }
        if (!isServiceRunning) {
            Intent intent = new Intent(router.getActivity(),
                    NotificationService.class);
            router.getActivity().startService(intent);
        }
    }

    public void handleBack() {
        // Back shows the rate dialog: one choice opens the store, and the other closes every
        // activity of this task with finishAffinity.
        PermissionDialogs.showRateAppExitDialog(router.getActivity(),
                __ -> ActivityUtils2.openPlayStore(router.getActivity()),
                __ -> router.getActivity().finishAffinity());
    }
}
