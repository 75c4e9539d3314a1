/*
 * Mutable meeting record holding display texts and images, sign-up cost and head counts, sign-up
 * and meeting date ranges, and contact details. It implements Parcelable so a meeting can be
 * handed to another Android component. The Parcel constructor and writeToParcel define one fixed
 * field order that both must keep. Dates stay as strings and cost as a double, so no parsing or
 * rounding happens in this class.
 */
package com.lanvilix.veldara.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会议
 */
public class MeetingInfo implements Parcelable {
    /**
     * Boxed Integer so an absent id stays null; it is parcelled with writeValue and readValue,
     * which record a type tag and so keep null, which writeInt could not.
     */
    private Integer id;
    private String title;
    private String introduce;
    private String headPictureUrl;
    private String bannerPictureUrl;
    private int isCanFillNum;
    /**
     * A double, so amounts such as 0.1 are not exact; round before display or comparison.
     */
    private double signCost;
    /**
     * actualNumber and maxNumber are independent ints; nothing here keeps actualNumber at or below
     * maxNumber, so places left, for example 50 - 32 = 18, must be computed and clamped by the
     * caller.
     */
    private int actualNumber;
    private int maxNumber;
    private String signStartDate;
    private String signEndDate;
    private String meetingStartDate;
    private String meetingEndDate;
    private String address;
    private String sponsor;
    private String phone;
    private String meetingDesc;

    public MeetingInfo() {
    }

    /**
     * Each read must match the write at the same position in writeToParcel: an Integer, four
     * strings, an int, a double, two ints, then eight strings. Swapping two string reads would
     * raise no error but would silently swap those two values.
     */
    protected MeetingInfo(Parcel in) {
        // readValue returns Object, hence the cast; a null written for id reads back as null.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        introduce = in.readString();
        headPictureUrl = in.readString();
        bannerPictureUrl = in.readString();
        isCanFillNum = in.readInt();
        signCost = in.readDouble();
        actualNumber = in.readInt();
        maxNumber = in.readInt();
        signStartDate = in.readString();
        signEndDate = in.readString();
        meetingStartDate = in.readString();
        meetingEndDate = in.readString();
        address = in.readString();
        sponsor = in.readString();
        phone = in.readString();
        meetingDesc = in.readString();
    }

    /**
     * Android finds this field by its exact name when rebuilding a MeetingInfo from a Parcel.
     */
    public static final Creator<MeetingInfo> CREATOR = new Creator<MeetingInfo>() {
        @Override
        public MeetingInfo createFromParcel(Parcel in) {
            return new MeetingInfo(in);
        }

        @Override
        public MeetingInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new MeetingInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags go unused because every field is a primitive, a string or a boxed Integer, with no
        // nested Parcelable.
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(introduce);
        dest.writeString(headPictureUrl);
        dest.writeString(bannerPictureUrl);
        dest.writeInt(isCanFillNum);
        dest.writeDouble(signCost);
        dest.writeInt(actualNumber);
        dest.writeInt(maxNumber);
        dest.writeString(signStartDate);
        dest.writeString(signEndDate);
        dest.writeString(meetingStartDate);
        dest.writeString(meetingEndDate);
        dest.writeString(address);
        dest.writeString(sponsor);
        dest.writeString(phone);
        dest.writeString(meetingDesc);
    }

    public Integer getId() {
        return id;
    }

    /**
     * Accepts null, which writeToParcel keeps as null.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getHeadPictureUrl() {
        return headPictureUrl;
    }

    public void setHeadPictureUrl(String headPictureUrl) {
        this.headPictureUrl = headPictureUrl;
    }

    public String getBannerPictureUrl() {
        return bannerPictureUrl;
    }

    public void setBannerPictureUrl(String bannerPictureUrl) {
        this.bannerPictureUrl = bannerPictureUrl;
    }

    public int getIsCanFillNum() {
        return isCanFillNum;
    }

    public void setIsCanFillNum(int isCanFillNum) {
        this.isCanFillNum = isCanFillNum;
    }

    public double getSignCost() {
        return signCost;
    }

    public void setSignCost(double signCost) {
        this.signCost = signCost;
    }

    public int getActualNumber() {
        return actualNumber;
    }

    public void setActualNumber(int actualNumber) {
        this.actualNumber = actualNumber;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public String getSignStartDate() {
        return signStartDate;
    }

    public void setSignStartDate(String signStartDate) {
        this.signStartDate = signStartDate;
    }

    public String getSignEndDate() {
        return signEndDate;
    }

    public void setSignEndDate(String signEndDate) {
        this.signEndDate = signEndDate;
    }

    public String getMeetingStartDate() {
        return meetingStartDate;
    }

    public void setMeetingStartDate(String meetingStartDate) {
        this.meetingStartDate = meetingStartDate;
    }

    public String getMeetingEndDate() {
        return meetingEndDate;
    }

    public void setMeetingEndDate(String meetingEndDate) {
        this.meetingEndDate = meetingEndDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMeetingDesc() {
        return meetingDesc;
    }

    public void setMeetingDesc(String meetingDesc) {
        this.meetingDesc = meetingDesc;
    }
}
