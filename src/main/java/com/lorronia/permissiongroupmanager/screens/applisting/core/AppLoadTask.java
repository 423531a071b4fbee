/*
 * Loads, off the main thread, one PolicyItem per app and permission group for the given group
 * name. It asks PermissionChecker for the groups and ActivityUtils2 for installed packages,
 * passing this app's package name. It then checks each package against each group, keeping every
 * pair whose state is not NO. For kept pairs it gathers name, icon, requested permissions sorted
 * by risk, a summed risk score and a legacy flag. onPostExecute hands the whole list to
 * LoadCallback on the main thread.
 */
package com.lorronia.permissiongroupmanager.screens.applisting.core;

import app.permissions.dialog.PermissionChecker;
import app.permissions.dialog.PermissionStore;
import app.permissions.dialog.ActivityUtils2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;

import com.lorronia.permissiongroupmanager.screens.privacypolicy.model.PermissionGroup;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PolicyParcel;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.model.PolicyItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is a background thread in order to load the list of app data to be displayed on permission group screen.
 */
public class AppLoadTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private String groupName;
    /**
     * Increments only for kept pairs across all groups, so IDs run 0, 1, 2… and an app kept under
     * two groups gets two different IDs.
     */
    private Integer nextId = 0;
    private LoadCallback callback;
    /**
     * Filled only in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background work has finished.
     */
    private List<PolicyItem> results = new ArrayList<>();

    AppLoadTask(Context context, String groupName, LoadCallback callback) {
        this.context = context;
        this.groupName = groupName;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        PackageManager packageManager = context.getPackageManager();
        List<PermissionGroup> permissionGroups = PermissionChecker.getPermissionGroups(packageManager, groupName);
        List<String> installed = ActivityUtils2.getInstalledPackages(packageManager, context.getPackageName());

        // Create a list of app permission detail so that each app displays permission policy details as per its associated permission group
        for (PermissionGroup group : permissionGroups) {
            for (String packageName : installed) {
                PermissionStore.PermissionState state = PermissionChecker.getPermissionState(packageManager, packageName, group.getName());
                // Any state other than NO is listed, but hasPermission is true only for
                // HAS_ALLOWED.
                if (state != PermissionStore.PermissionState.NO) {
                    String name = ActivityUtils2.getAppName(packageManager, packageName);
                    Drawable icon = ActivityUtils2.getAppIcon(context, packageName);
                    boolean hasPermission = state == PermissionStore.PermissionState.HAS_ALLOWED;
                    List<PolicyParcel> policyParcels = PermissionChecker.getRequestedPermissions(packageManager, group.getName(), packageName);
                    int riskScore = 0;
                    if (policyParcels != null) {
                        // Sorted by risk index in descending order. A null list gives a total of 0 and
                        // is passed to the item as null.
                        Collections.sort(policyParcels, (t1, t2) -> Integer.compare(t2.getRiskIndex(), t1.getRiskIndex()));
                        for (PolicyParcel requestedPermission : policyParcels) {
                            // Risk indices 3, 1, 2 are sorted to 3, 2, 1 and sum to a score of 6.
                            riskScore += requestedPermission.getRiskIndex();
                        }
                    }

                    // Apps targeting below API 23 get install-time permissions rather than runtime
                    // ones, hence the legacy flag.
                    boolean isLegacyApp = ActivityUtils2.getTargetSdkVersion(packageManager, packageName) < Build.VERSION_CODES.M;
                    // The granted flag and its inverse are both passed to the item.
                    PolicyItem item = new PolicyItem(nextId, name, groupName, packageName, icon, hasPermission, !hasPermission, riskScore, isLegacyApp, policyParcels);
                    results.add(item);
                    nextId++;
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        callback.onAppsLoaded(results);
    }

    /**
     * Receives the full list on the main thread, possibly empty, exactly once per executed task.
     */
    public interface LoadCallback {
        void onAppsLoaded(List<PolicyItem> results);
    }
}
