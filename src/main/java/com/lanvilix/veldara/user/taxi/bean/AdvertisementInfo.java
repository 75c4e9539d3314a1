/*
 * Holds one advertisement record as plain fields with getters and setters, and lets it travel
 * between Android components as a Parcelable. writeToParcel flattens the fields in a fixed order,
 * the protected Parcel constructor reads them back in that same order, and CREATOR is the entry
 * point Android uses to rebuild single instances and arrays. Three fields are ints and the rest,
 * including both time fields, are strings, so no date parsing happens here.
 */
package com.lanvilix.veldara.user.taxi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告
 */

public class AdvertisementInfo implements Parcelable {

    private String advId;
    private int advType;
    private int advPosition;
    private String advCityCode;
    private int advLinkType;
    private String advLink;
    private String advTitle;
    private String advContext;
    private String advImage;
    private String createTime;
    private String modifyTime;

    /**
     * Leaves every string null and every int 0, so a bean filled only through setters starts from
     * those defaults.
     */
    public AdvertisementInfo() {
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public int getAdvType() {
        return advType;
    }

    public void setAdvType(int advType) {
        this.advType = advType;
    }

    public int getAdvPosition() {
        return advPosition;
    }

    public void setAdvPosition(int advPosition) {
        this.advPosition = advPosition;
    }

    public String getAdvCityCode() {
        return advCityCode;
    }

    public void setAdvCityCode(String advCityCode) {
        this.advCityCode = advCityCode;
    }

    public int getAdvLinkType() {
        return advLinkType;
    }

    public void setAdvLinkType(int advLinkType) {
        this.advLinkType = advLinkType;
    }

    public String getAdvLink() {
        return advLink;
    }

    public void setAdvLink(String advLink) {
        this.advLink = advLink;
    }

    public String getAdvTitle() {
        return advTitle;
    }

    public void setAdvTitle(String advTitle) {
        this.advTitle = advTitle;
    }

    public String getAdvContext() {
        return advContext;
    }

    public void setAdvContext(String advContext) {
        this.advContext = advContext;
    }

    public String getAdvImage() {
        return advImage;
    }

    public void setAdvImage(String advImage) {
        this.advImage = advImage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor, so no special
        // contents flag applies.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel format: the Parcel constructor must read the same
        // types in the same sequence, so a field added, removed or moved here must be changed
        // identically there.
        dest.writeString(this.advId);
        dest.writeInt(this.advType);
        dest.writeInt(this.advPosition);
        dest.writeString(this.advCityCode);
        dest.writeInt(this.advLinkType);
        dest.writeString(this.advLink);
        dest.writeString(this.advTitle);
        dest.writeString(this.advContext);
        dest.writeString(this.advImage);
        dest.writeString(this.createTime);
        dest.writeString(this.modifyTime);
    }

    protected AdvertisementInfo(Parcel in) {
        // Reads strictly in the order writeToParcel wrote; any mismatch shifts later values into
        // the wrong fields.
        this.advId = in.readString();
        this.advType = in.readInt();
        this.advPosition = in.readInt();
        this.advCityCode = in.readString();
        this.advLinkType = in.readInt();
        this.advLink = in.readString();
        this.advTitle = in.readString();
        this.advContext = in.readString();
        this.advImage = in.readString();
        this.createTime = in.readString();
        this.modifyTime = in.readString();
    }

    /**
     * Android looks up this public static final field named CREATOR when unmarshalling, so
     * renaming it or making it non-static stops the object from being read back.
     */
    public static final Parcelable.Creator<AdvertisementInfo> CREATOR = new Parcelable.Creator<AdvertisementInfo>() {
        @Override
        public AdvertisementInfo createFromParcel(Parcel source) {
            return new AdvertisementInfo(source);
        }

        @Override
        public AdvertisementInfo[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new AdvertisementInfo[size];
        }
    };
}
