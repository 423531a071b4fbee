package com.lorronia.permissiongroupmanager.screens.privacypolicy.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A policy entry that can be passed between components. Only title, summary, description and
 * riskIndex are parceled, so the three flags come back false after a round trip.
 */
public class PolicyParcel implements Parcelable {
    private int riskIndex;
    private String title;


    private boolean allowed;
    private boolean checked;
    private String summary;
    private String description;
    private boolean granted;

    public PolicyParcel(String title, String summary, String description, int riskIndex) {
        this.title = title;
        this.summary = summary;
        this.description = description;

        this.riskIndex = riskIndex;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public String getDescription() {
        return this.description;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPlaceholderFlag(boolean placeholderFlag) {
        // Intentionally a no-op.
    }

    public boolean isGranted() {
        return granted;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public boolean isChecked() {
        return checked;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here (title, summary, description, riskIndex) must match the read order in
     * the Parcel constructor, or the fields get mixed up.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.description);
        dest.writeInt(this.riskIndex);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    protected PolicyParcel(Parcel in) {
        this.title = in.readString();
        this.summary = in.readString();
        this.description = in.readString();
        this.riskIndex = in.readInt();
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

    public int getRiskIndex() {
        return this.riskIndex;
    }
}
