/*
 * Mutable data holder for one live session record, with a getter and setter per field, that can
 * move between Android components as a Parcelable. writeToParcel flattens every field in
 * declaration order, and the Parcel constructor reads them back in that same order. CREATOR
 * connects that constructor to the framework. The parcel carries no field names or tags, so
 * position and type are the only link between the two methods: each write must line up with one
 * read of the same kind.
 */
package com.lanvilix.veldara.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 文件描述：直播数据实体
 * <p>
 */
public class LiveInfo implements Parcelable {

    /**
     * All 28 fields cross the parcel: 18 strings, 9 ints and signCost as a double. Adding a field
     * means adding a write and a read at the same position in both parcel methods.
     */
    private String id;
    private String title;
    private int actualNumber;
    private String headPictureUrl;
    private String bannerPictureUrl;
    private int createUserId;
    private double signCost;
    private String createUserName;
    /**
     * The int fields from here on are plain ints with no range check, so any value passes
     * unchanged through the setters and the parcel.
     */
    private int isRecommend;
    private String addtime;
    private int delTag;
    private String updateTime;
    private int status;
    private String introduce;
    private String channel;
    private String speaker;
    private String liveStartDate;
    private String liveEndDate;
    private String liveDesc;
    private int orgType;
    private int isPay;
    private int createOrgId;
    private int isLiveExpire;
    private String courseId;
    private String videoId;
    private String expertId;
    private String showEntrance;
    /**
     * likeNum is a String, so it travels with writeString and readString, not writeInt.
     */
    private String likeNum;


    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getShowEntrance() {
        return showEntrance;
    }

    public void setShowEntrance(String showEntrance) {
        this.showEntrance = showEntrance;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActualNumber() {
        return actualNumber;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setActualNumber(int actualNumber) {
        this.actualNumber = actualNumber;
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

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public double getSignCost() {
        return signCost;
    }

    public void setSignCost(double signCost) {
        this.signCost = signCost;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getDelTag() {
        return delTag;
    }

    public void setDelTag(int delTag) {
        this.delTag = delTag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getLiveStartDate() {
        return liveStartDate;
    }

    public void setLiveStartDate(String liveStartDate) {
        this.liveStartDate = liveStartDate;
    }

    public String getLiveEndDate() {
        return liveEndDate;
    }

    public void setLiveEndDate(String liveEndDate) {
        this.liveEndDate = liveEndDate;
    }

    public String getLiveDesc() {
        return liveDesc;
    }

    public void setLiveDesc(String liveDesc) {
        this.liveDesc = liveDesc;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public int getCreateOrgId() {
        return createOrgId;
    }

    public void setCreateOrgId(int createOrgId) {
        this.createOrgId = createOrgId;
    }

    public int getIsLiveExpire() {
        return isLiveExpire;
    }

    public void setIsLiveExpire(int isLiveExpire) {
        this.isLiveExpire = isLiveExpire;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Leaves every string null and every number 0 until the setters run.
     */
    public LiveInfo() {

    }

    /**
     * Returns 0 because no field is a file descriptor or other special object that the framework
     * must track.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the values one after another with no names, and flags is ignored. Example:
     * actualNumber is the third value and an int, so the Parcel constructor must read it third
     * with readInt, or every later value is read from the wrong offset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed, because Parcel.writeString accepts null and readString returns
        // it.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.actualNumber);
        dest.writeString(this.headPictureUrl);
        dest.writeString(this.bannerPictureUrl);
        dest.writeInt(this.createUserId);
        // signCost is the only double; matching writeDouble with readDouble keeps the offsets of
        // the values after it aligned.
        dest.writeDouble(this.signCost);
        dest.writeString(this.createUserName);
        dest.writeInt(this.isRecommend);
        dest.writeString(this.addtime);
        dest.writeInt(this.delTag);
        dest.writeString(this.updateTime);
        dest.writeInt(this.status);
        dest.writeString(this.introduce);
        dest.writeString(this.channel);
        dest.writeString(this.speaker);
        dest.writeString(this.liveStartDate);
        dest.writeString(this.liveEndDate);
        dest.writeString(this.liveDesc);
        dest.writeInt(this.orgType);
        dest.writeInt(this.isPay);
        dest.writeInt(this.createOrgId);
        dest.writeInt(this.isLiveExpire);
        dest.writeString(this.courseId);
        dest.writeString(this.videoId);
        dest.writeString(this.expertId);
        dest.writeString(this.showEntrance);
        dest.writeString(this.likeNum);
    }

    /**
     * Rebuilds an instance by reading in exactly the writeToParcel order; code outside the class
     * reaches it through CREATOR.
     */
    protected LiveInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.actualNumber = in.readInt();
        this.headPictureUrl = in.readString();
        this.bannerPictureUrl = in.readString();
        this.createUserId = in.readInt();
        this.signCost = in.readDouble();
        this.createUserName = in.readString();
        this.isRecommend = in.readInt();
        this.addtime = in.readString();
        this.delTag = in.readInt();
        this.updateTime = in.readString();
        this.status = in.readInt();
        this.introduce = in.readString();
        this.channel = in.readString();
        this.speaker = in.readString();
        this.liveStartDate = in.readString();
        this.liveEndDate = in.readString();
        this.liveDesc = in.readString();
        this.orgType = in.readInt();
        this.isPay = in.readInt();
        this.createOrgId = in.readInt();
        this.isLiveExpire = in.readInt();
        this.courseId = in.readString();
        this.videoId = in.readString();
        this.expertId = in.readString();
        this.showEntrance = in.readString();
        // This is the 28th and last read, and it must match the final write in writeToParcel.
        this.likeNum = in.readString();
    }

    /**
     * Android's Parcelable mechanism looks up this static field by the name CREATOR to rebuild
     * LiveInfo objects and arrays of them.
     */
    public static final Parcelable.Creator<LiveInfo> CREATOR = new Parcelable.Creator<LiveInfo>() {
        // Delegates to the Parcel constructor, which takes 28 values from source.
        @Override
        public LiveInfo createFromParcel(Parcel source) {
            return new LiveInfo(source);
        }

        // Returns an array of the requested size with every slot null.
        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };
}
