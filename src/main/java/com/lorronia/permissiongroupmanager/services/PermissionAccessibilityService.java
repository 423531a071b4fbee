package com.lorronia.permissiongroupmanager.services;

import app.permissions.dialog.PermissionStore;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.datalayers.storage.AppPref;
import com.lorronia.permissiongroupmanager.screens.splash.dagger.SplashExtra;

/**
 * Carries out one pending change on the phone's settings pages that AppListingPresenter opens: it
 * clicks "Permissions", then the group, then the asked choice, and then goes back until the group
 * screen resumes and clears CALLED_FOR_PERMISSION.
 */
public class PermissionAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        CharSequence eventPackage = event.getPackageName();
        if (eventPackage == null || getPackageName().contentEquals(eventPackage)) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root != null) {
            handleWindow(root);
        }
    }

    /**
     * One step of the sequence on the settings window whose node tree starts at root.
     */
    void handleWindow(AccessibilityNodeInfo root) {
        AppPref appPref = AppPref.getInstance(this);
        if (!appPref.getValue("CALLED_FOR_PERMISSION", false)) {
            return;
        }
        if (appPref.getValue("PERMISSION_COMPLETED_STATUS", false)) {
            performGlobalAction(GLOBAL_ACTION_BACK);
            return;
        }
        // Location's choice is the option label the user picked; other groups allow or deny.
        String choice = PermissionStore.isLocationGroup ? PermissionStore.locationChoice
                : getString(appPref.getValue("GROUP_IS_ALLOWED_FOR_ACCESSIBILITY", false)
                ? R.string.settings_allow_label : R.string.settings_deny_label);
        if (clickText(root, choice)) {
            appPref.setValue("PERMISSION_COMPLETED_STATUS", true);
            SplashExtra.groupToggled = true;
        } else if (!clickText(root, appPref.getValue("GROUP_NAME_FOR_ACCESSIBILITY", ""))) {
            clickText(root, getString(R.string.settings_permissions_label));
        }
    }

    /**
     * Clicks the first node, depth first, whose text is the given one, through its nearest
     * clickable ancestor.
     */
    private boolean clickText(AccessibilityNodeInfo node, String text) {
        if (node == null || text == null || text.isEmpty()) {
            return false;
        }
        if (node.getText() != null && text.equalsIgnoreCase(node.getText().toString())) {
            AccessibilityNodeInfo target = node;
            while (target != null && !target.isClickable()) {
                target = target.getParent();
            }
            return target != null && target.performAction(AccessibilityNodeInfo.ACTION_CLICK);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            if (clickText(node.getChild(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onInterrupt() {
    }
}
