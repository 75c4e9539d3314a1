/*
 * Holds one user's profile record: identity, organisation, title and descriptive text, per-service
 * prices, counters, int status codes, a rating and location fields, each behind a plain getter and
 * setter. Instances move between Android components as a Parcelable. writeToParcel flattens the
 * fields in a fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same sequence. The two methods share no state beyond the fields themselves.
 * The one ordering rule is that reading must mirror writing exactly, field for field and type for
 * type.
 */
package com.lanvilix.veldara.module.visitsonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 在线医生
 */
public class OnlineUserBean implements Parcelable {
    private int userId;
    private String userName;
    private String avatar;
    private String autoReplyStart;
    private String autoReplyEnd;
    private String autoReplyUnanswered;
    private String onlineStartTime;
    private String onlineEndTime;
    private String phone;
    private int imUserId;
    private int orgId;
    private String orgName;
    private String tags;
    private String jobTitle;
    private String goodField;
    private String descs;
    private double registrationFee;
    private double imageTextPrice;
    private double phoneCallPrice;
    private double videoCallPrice;
    private int inquiryCount;
    private int followCount;
    private int averageReplyTime;
    private String addtime;
    /**
     * status, isRecommend and onlineStatus are stored as raw int codes. Nothing in this class
     * checks or maps their values, so callers decide what each number means.
     */
    private int status;
    private int isRecommend;
    private int onlineStatus;

    /**
     * The fields from score down to keShi are written after onlineStatus in writeToParcel and read
     * back at that same position. A new field must be added at the same spot on both sides.
     */
    private double score;
    private String sex;
    private int certificateType;
    private int isDel;
    private String address;
    /**
     * Region ids are plain ints and stay 0 when never set, so an unset id cannot be told apart
     * from an explicit 0.
     */
    private int provinceId;
    private int cityId;
    private int countyId;
    private String regionName;
    /*科室*/
    private String keShi;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(int certificateType) {
        this.certificateType = certificateType;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getKeShi() {
        return keShi;
    }

    public void setKeShi(String keShi) {
        this.keShi = keShi;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getImUserId() {
        return imUserId;
    }

    public void setImUserId(int imUserId) {
        this.imUserId = imUserId;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getGoodField() {
        return goodField;
    }

    public void setGoodField(String goodField) {
        this.goodField = goodField;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public double getImageTextPrice() {
        return imageTextPrice;
    }

    public void setImageTextPrice(double imageTextPrice) {
        this.imageTextPrice = imageTextPrice;
    }

    public double getPhoneCallPrice() {
        return phoneCallPrice;
    }

    public void setPhoneCallPrice(double phoneCallPrice) {
        this.phoneCallPrice = phoneCallPrice;
    }

    public double getVideoCallPrice() {
        return videoCallPrice;
    }

    public void setVideoCallPrice(double videoCallPrice) {
        this.videoCallPrice = videoCallPrice;
    }

    public int getInquiryCount() {
        return inquiryCount;
    }

    public void setInquiryCount(int inquiryCount) {
        this.inquiryCount = inquiryCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getAverageReplyTime() {
        return averageReplyTime;
    }

    public void setAverageReplyTime(int averageReplyTime) {
        this.averageReplyTime = averageReplyTime;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    /**
     * Leaves every field at its Java default (0, 0.0 or null), ready to be filled through the
     * setters. The only other way to build an instance is from a Parcel through CREATOR.
     */
    public OnlineUserBean() {
    }

    /**
     * Returns 0 because the parcel holds only primitives and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence here is the wire format. The Parcel constructor must read ints, strings
     * and doubles in exactly this order, because a Parcel stores values without names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        // Parcel.writeString accepts null and readString returns it, so unset string fields come
        // back as null after the round trip.
        dest.writeString(this.userName);
        dest.writeString(this.avatar);
        dest.writeString(this.phone);
        dest.writeInt(this.imUserId);
        dest.writeInt(this.orgId);
        dest.writeString(this.orgName);
        dest.writeString(this.tags);
        dest.writeString(this.jobTitle);
        dest.writeString(this.goodField);
        dest.writeString(this.descs);
        // Prices travel as doubles at full precision; no rounding or formatting happens here.
        dest.writeDouble(this.imageTextPrice);
        dest.writeDouble(this.phoneCallPrice);
        dest.writeDouble(this.videoCallPrice);
        dest.writeInt(this.inquiryCount);
        dest.writeInt(this.followCount);
        dest.writeInt(this.averageReplyTime);
        dest.writeString(this.addtime);
        dest.writeInt(this.status);
        dest.writeInt(this.isRecommend);
        dest.writeInt(this.onlineStatus);
        dest.writeDouble(this.score);
        dest.writeString(this.sex);
        dest.writeInt(this.certificateType);
        dest.writeInt(this.isDel);
        dest.writeString(this.address);
        dest.writeInt(this.provinceId);
        dest.writeInt(this.cityId);
        dest.writeInt(this.countyId);
        dest.writeString(this.regionName);
        dest.writeString(this.keShi);
    }

    /**
     * Each readX call consumes the next slot, so one missing or reordered read shifts every later
     * field. For example, reading userName before userId would take the leading int slot as a
     * string.
     */
    protected OnlineUserBean(Parcel in) {
        this.userId = in.readInt();
        this.userName = in.readString();
        this.avatar = in.readString();
        this.phone = in.readString();
        this.imUserId = in.readInt();
        this.orgId = in.readInt();
        this.orgName = in.readString();
        this.tags = in.readString();
        this.jobTitle = in.readString();
        this.goodField = in.readString();
        this.descs = in.readString();
        this.imageTextPrice = in.readDouble();
        this.phoneCallPrice = in.readDouble();
        this.videoCallPrice = in.readDouble();
        this.inquiryCount = in.readInt();
        this.followCount = in.readInt();
        this.averageReplyTime = in.readInt();
        this.addtime = in.readString();
        this.status = in.readInt();
        this.isRecommend = in.readInt();
        this.onlineStatus = in.readInt();
        this.score = in.readDouble();
        this.sex = in.readString();
        this.certificateType = in.readInt();
        this.isDel = in.readInt();
        this.address = in.readString();
        this.provinceId = in.readInt();
        this.cityId = in.readInt();
        this.countyId = in.readInt();
        this.regionName = in.readString();
        this.keShi = in.readString();
    }

    /**
     * Android's Parcelable machinery looks up this static field by the name CREATOR when it
     * rebuilds OnlineUserBean objects, for example from Intent extras or Bundles.
     */
    public static final Creator<OnlineUserBean> CREATOR = new Creator<OnlineUserBean>() {
        @Override
        public OnlineUserBean createFromParcel(Parcel source) {
            return new OnlineUserBean(source);
        }

        @Override
        public OnlineUserBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the framework fills the
            // slots afterwards.
            return new OnlineUserBean[size];
        }
    };
}
