/*
 * Holds one entry of a grouped list: title, package and group names, a risk score, a legacy flag
 * and a list of PolicyParcel options, plus mutable UI state for expansion, selection and enabling.
 * enabled is copied into enabledAtLoad at construction, so later setEnabled calls can be compared
 * with the starting value.
 */
package com.lorronia.permissiongroupmanager.screens.privacypolicy.model;

import android.graphics.drawable.Drawable;

import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PolicyParcel;

import java.util.ArrayList;
import java.util.List;

public class PolicyItem {
    private String title;
    private String packageName;
    private String groupName;
    /**
     * Fixed at construction; setEnabledAtLoad leaves it as it was.
     */
    private boolean enabledAtLoad;
    private List<PolicyParcel> options;
    private int riskScore;
    /**
     * Stays null until setSubtitle is called.
     */
    private String subtitle;
    private boolean expanded;
    private boolean selected;
    private boolean enabled;
    private boolean legacyApp;
    /**
     * Starts as an empty list distinct from options; getChildren returns this same list, so
     * callers change it in place.
     */
    private List<PolicyParcel> children = new ArrayList<>();

    /**
     * options is kept as the caller's list, so later changes to that list appear here too.
     */
    public PolicyItem(Integer id, String title, String groupName, String packageName, Drawable icon, boolean enabled, boolean denied, int riskScore, boolean legacyApp, List<PolicyParcel> options) {
        this.title = title;
        this.groupName = groupName;
        this.packageName = packageName;
        this.enabled = enabled;
        this.enabledAtLoad = enabled;
        this.riskScore = riskScore;
        this.legacyApp = legacyApp;
        this.options = options;
        // Each new item starts collapsed, whatever the caller's other flags are.
        this.expanded = false;

    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the stored list itself, so edits through it change this item.
     */
    public List<PolicyParcel> getOptions() {
        return options;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<PolicyParcel> getChildren() {
        return children;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getRiskScore() {
        return riskScore;
    }

    public boolean isEnabledAtLoad() {
        return enabledAtLoad;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEnabledAtLoad(boolean enabledAtLoad) {
        // Intentionally a no-op.
    }

    public boolean isLegacyApp() {
        return legacyApp;
    }

    public void setLegacyApp(boolean legacyApp) {
        this.legacyApp = legacyApp;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
