/*
 * Fills in each permission group with counts of installed packages on a background thread. For
 * every group and every package it asks PermissionChecker for the state, counts each non-NO state
 * toward the total and each HAS_ALLOWED state as allowed, and writes both numbers into the group.
 * onPostExecute then passes the same list, now updated, to the listener on the main thread.
 */
package com.lorronia.permissiongroupmanager.screens.home.core;

import app.permissions.dialog.ActivityUtils2;
import app.permissions.dialog.PermissionChecker;
import app.permissions.dialog.PermissionStore;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.lorronia.permissiongroupmanager.screens.privacypolicy.model.PermissionGroup;

import java.util.List;

public class LoadPermissionGroupsTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private OnGroupsLoadedListener listener;
    private List<PermissionGroup> groups;
    private String packageName;

    /**
     * context must be an Activity, because doInBackground casts it to check isFinishing.
     */
    LoadPermissionGroupsTask(Context context, String packageName, List<PermissionGroup> groups,
                             OnGroupsLoadedListener listener) {
        this.context = context;
        this.packageName = packageName;
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        List<String> installedPackages = ActivityUtils2.getInstalledPackages(context.getPackageManager(), packageName);
        for (PermissionGroup group : groups) {
            // Cancelling the task or finishing the activity stops the loop between groups; groups
            // already processed keep their new counts.
            if (isCancelled() || ((Activity) context).isFinishing())
                break;
            int totalCount = 0, allowedCount = 0;
            for (String installedPackage : installedPackages) {
                // Inside a group the task returns at once, so the group in progress keeps its old
                // counts.
                if (isCancelled() || ((Activity) context).isFinishing())
                    return null;
                PermissionStore.PermissionState permissionState =
                        PermissionChecker.getPermissionState(context.getPackageManager(), installedPackage,
                                group.getName());
                // Example: five packages with states NO, NO, HAS_ALLOWED, HAS_ALLOWED and one
                // other non-NO state give totalCount 3 and allowedCount 2.
                if (permissionState != PermissionStore.PermissionState.NO) {
                    if (permissionState == PermissionStore.PermissionState.HAS_ALLOWED)
                        allowedCount++;
                    totalCount++;
                }
            }
            group.setTotalCount(totalCount);
            group.setAllowedCount(allowedCount);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Skipped after cancel. If the loop stopped because the activity was finishing, the
        // listener still gets the partly updated list.
        listener.onGroupsLoaded(groups);
    }

    public interface OnGroupsLoadedListener {
        void onGroupsLoaded(List<PermissionGroup> list);
    }
}
