package com.lorronia.permissiongroupmanager.screens.privacypolicy.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A policy entry that can be passed between components. Only title, summary, url and sortOrder are
 * parceled, so the three flags come back false after a round trip.
 */
public class PolicyParcel implements Parcelable {
    private int sortOrder;
    private String title;


    private boolean secondFlag;
    private boolean thirdFlag;
    private String summary;
    private String url;
    private boolean firstFlag;

    /**
     * The link argument is stored as url.
     */
    public PolicyParcel(String title, String summary, String link, int sortOrder) {
        this.title = title;
        this.summary = summary;
        this.url = link;

        this.sortOrder = sortOrder;
    }

    public void setFirstFlag(boolean firstFlag) {
        this.firstFlag = firstFlag;
    }

    public void setSecondFlag(boolean secondFlag) {
        this.secondFlag = secondFlag;
    }

    public String getUrl() {
        return this.url;
    }

    public void setThirdFlag(boolean thirdFlag) {
        this.thirdFlag = thirdFlag;
    }

    public void setPlaceholderFlag(boolean placeholderFlag) {
        // Intentionally a no-op.
    }

    public boolean isFirstFlag() {
        return firstFlag;
    }

    public boolean isSecondFlag() {
        return secondFlag;
    }

    public boolean isThirdFlag() {
        return thirdFlag;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here (title, summary, url, sortOrder) must match the read order in the
     * Parcel constructor, or the fields get mixed up.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.url);
        dest.writeInt(this.sortOrder);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    protected PolicyParcel(Parcel in) {
        this.title = in.readString();
        this.summary = in.readString();
        this.url = in.readString();
        this.sortOrder = in.readInt();
    }

    public static final Parcelable.Creator<PolicyParcel> CREATOR = new Parcelable.Creator<PolicyParcel>() {
        @Override
        public PolicyParcel createFromParcel(Parcel source) {
            return new PolicyParcel(source);
        }

        @Override
        public PolicyParcel[] newArray(int size) {
            return new PolicyParcel[size];
        }
    };

    public String getTitle() {
        return this.title;
    }

    public String getSummary() {
        return this.summary;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }
}
