/*
 * Parcelable holder of a group's name, its label and two app counts. The counts are filled in
 * after creation through the setters.
 */
package com.lorronia.permissiongroupmanager.screens.privacypolicy.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One permission group of the phone with how many apps use it and how many of those are allowed.
 * A total count of -1 means the counts are still loading.
 */
public class PermissionGroup implements Parcelable {
    private String name;
    private String label;
    /**
     * Starts at -1 so a new group reads as not yet counted. allowedCount starts at 0.
     */
    private int totalCount = -1;
    private int allowedCount;

    public PermissionGroup(String name, String label) {
        this.name = name;
        this.label = label;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other mixes up the values.
     */
    protected PermissionGroup(Parcel in) {
        this.name = in.readString();
        this.label = in.readString();
        this.totalCount = in.readInt();
        this.allowedCount = in.readInt();
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the total count, so it is -1 until setTotalCount is called.
     */
    public int getAppCount() {
        return totalCount;
    }

    public int getAllowedAppCount() {
        return allowedCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setAllowedCount(int allowedCount) {
        this.allowedCount = allowedCount;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.label);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.allowedCount);
    }

    public static final Parcelable.Creator<PermissionGroup> CREATOR = new Parcelable.Creator<PermissionGroup>() {
        @Override
        public PermissionGroup createFromParcel(Parcel source) {
            return new PermissionGroup(source);
        }

        @Override
        public PermissionGroup[] newArray(int size) {
            return new PermissionGroup[size];
        }
    };
}
