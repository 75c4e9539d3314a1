/*
 * Holds one lesson of a course as plain fields with accessors, and implements Parcelable so
 * lessons can travel alone or inside VideoCourseInfo's typed list. writeToParcel sets one
 * positional sequence of values. The Parcel constructor used by CREATOR and readFromParcel read
 * that sequence back in the same order, so all three must change together.
 */
package com.lanvilix.veldara.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * * 视频
 */

public class VideoInfo implements Parcelable {
    private int id;
    private String courseId;//课程ID
    private String title;//课时标题
    private String videoUrl;//音视频地址
    private int isCharge;//是否收费
    private double videoPrice;//课时价格(元)
    private int likeNum;
    private double videoVipPrice;//课时VIP价格(元)
    /**
     * Starts at 2 for instances built with the no-arg constructor, the same initial value
     * VideoCourseInfo uses for its own isPay; a Parcel read overwrites it.
     */
    private int isPay = 2;
    private String videoId;//视频平台的视频ID

    private int pv;
    private int type;
    private String description;//描述
    private String videoAdUrl;//广告视频地址
    private int status;//状态
    private int rank;//排名
    private String addtime;

    private double rewardFee;//打赏金额

    /**
     * Keeps every field at its declared default: isPay is 2, and everything else is null, 0 or
     * 0.0.
     */
    public VideoInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public double getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(double videoPrice) {
        this.videoPrice = videoPrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public double getVideoVipPrice() {
        return videoVipPrice;
    }

    public void setVideoVipPrice(double videoVipPrice) {
        this.videoVipPrice = videoVipPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVideoAdUrl() {
        return videoAdUrl;
    }

    public void setVideoAdUrl(String videoAdUrl) {
        this.videoAdUrl = videoAdUrl;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public double getRewardFee() {
        return rewardFee;
    }

    public void setRewardFee(double rewardFee) {
        this.rewardFee = rewardFee;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Refills an existing lesson from the current Parcel position, overwriting all eighteen fields
     * in writeToParcel's order. It must stay identical to the Parcel constructor below.
     */
    public void readFromParcel(Parcel source) {
        id = source.readInt();
        courseId = source.readString();
        title = source.readString();
        description = source.readString();
        videoAdUrl = source.readString();
        videoUrl = source.readString();
        videoId = source.readString();
        type = source.readInt();
        pv = source.readInt();
        likeNum = source.readInt();
        status = source.readInt();
        rank = source.readInt();
        addtime = source.readString();
        videoPrice = source.readDouble();
        videoVipPrice = source.readDouble();
        isCharge = source.readInt();
        rewardFee = source.readDouble();
        isPay = source.readInt();
    }

    /**
     * Reads in writeToParcel's order. When lessons are nested in a course, a mismatch here
     * misaligns this lesson, every later lesson in the list, and the course fields read after the
     * list, such as orgName and orgAvatarUrl.
     */
    protected VideoInfo(Parcel in) {
        id = in.readInt();
        courseId = in.readString();
        title = in.readString();
        description = in.readString();
        videoAdUrl = in.readString();
        videoUrl = in.readString();
        videoId = in.readString();
        type = in.readInt();
        pv = in.readInt();
        likeNum = in.readInt();
        status = in.readInt();
        rank = in.readInt();
        addtime = in.readString();
        videoPrice = in.readDouble();
        videoVipPrice = in.readDouble();
        isCharge = in.readInt();
        rewardFee = in.readDouble();
        isPay = in.readInt();
    }

    /**
     * Used both by Android for a standalone lesson and by VideoCourseInfo's createTypedArrayList
     * for each list element. newArray returns an array of null slots.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings, ints and doubles only, with no nested Parcelable, so flags goes unused. The
     * order differs from the declaration order: description and videoAdUrl precede videoUrl, and
     * isCharge comes after both prices.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(courseId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(videoAdUrl);
        dest.writeString(videoUrl);
        dest.writeString(videoId);
        dest.writeInt(type);
        dest.writeInt(pv);
        dest.writeInt(likeNum);
        dest.writeInt(status);
        dest.writeInt(rank);
        dest.writeString(addtime);
        dest.writeDouble(videoPrice);
        dest.writeDouble(videoVipPrice);
        // isCharge is written as an int between the two doubles and rewardFee; both readers must
        // keep readInt at this exact spot, or the following readDouble consumes misaligned bytes.
        dest.writeInt(isCharge);
        dest.writeDouble(rewardFee);
        dest.writeInt(isPay);
    }
}
