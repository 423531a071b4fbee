package com.lorronia.permissiongroupmanager.screens.privacypolicy.model;

import android.graphics.drawable.Drawable;

import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PolicyParcel;

import java.util.ArrayList;
import java.util.List;

/**
 * Row state for one policy entry. subtitle stays null and selected stays false until their setters
 * run; children starts as an empty list, never null.
 */
public class PolicyItem {
    private String title;
    private String link;
    private String summary;
    private boolean expandable;
    private List<PolicyParcel> options;
    private int count;
    private String subtitle;
    private boolean loading;
    private boolean selected;
    private boolean enabled;
    private boolean visible;
    private List<PolicyParcel> children = new ArrayList<>();

    /**
     * The options list is kept as the same reference the caller passes in, so later changes to
     * that list show through getOptions().
     */
    public PolicyItem(Integer icon, String title, String summary, String link, Drawable actionIcon, boolean enabled, boolean expandable, int count, boolean visible, List<PolicyParcel> options) {
        this.title = title;
        this.summary = summary;
        this.link = link;
        this.enabled = enabled;
        this.expandable = enabled;
        this.count = count;
        this.visible = visible;
        this.options = options;
        // Each new item starts not loading, whatever the caller's other flags are.
        this.loading = false;

    }

    public String getSubtitle() {
        return subtitle;
    }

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

    public String getLink() {
        return link;
    }

    public int getCount() {
        return count;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setExpandable(boolean expandable) {
        // Intentionally a no-op.
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
