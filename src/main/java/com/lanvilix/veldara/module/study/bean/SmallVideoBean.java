/*
 * Carries one short-video item (ids, title, media addresses, author display name, like and comment
 * counts) as a Parcelable, so it can be passed between Android components. The Parcel constructor
 * and writeToParcel must agree field by field, in the same order and with the same int or string
 * kind. CREATOR is how the platform rebuilds instances. Only the like state and like count have
 * setters, so a screen can update those in place while the rest keeps the values read in.
 */
package com.lanvilix.veldara.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SmallVideoBean implements Parcelable {
    private int isLike;
    private int likeNum;
    private String id;
    private String videoId;
    private String title;
    private String videoUrl;
    private String avatar;
    private int commentNum;
    private String appShowName;
    private int creator;
    private String cover;

    public SmallVideoBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field on
     * one side only shifts every later value, and the parcel is then misread.
     */
    protected SmallVideoBean(Parcel in) {
        isLike = in.readInt();
        likeNum = in.readInt();
        id = in.readString();
        videoId = in.readString();
        title = in.readString();
        videoUrl = in.readString();
        avatar = in.readString();
        commentNum = in.readInt();
        appShowName = in.readString();
        creator = in.readInt();
        cover = in.readString();
    }

    /**
     * The Parcelable contract requires this static CREATOR field. Android looks it up to rebuild
     * single instances and arrays from a Parcel.
     */
    public static final Creator<SmallVideoBean> CREATOR = new Creator<SmallVideoBean>() {
        @Override
        public SmallVideoBean createFromParcel(Parcel in) {
            return new SmallVideoBean(in);
        }

        @Override
        public SmallVideoBean[] newArray(int size) {
            return new SmallVideoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout; keep it matching the constructor above. Parcel
        // writes null strings and reads them back as null.
        dest.writeInt(isLike);
        dest.writeInt(likeNum);
        dest.writeString(id);
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeString(videoUrl);
        dest.writeString(avatar);
        dest.writeInt(commentNum);
        dest.writeString(appShowName);
        dest.writeInt(creator);
        dest.writeString(cover);
    }

    public int getIsLike() {
        return isLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getId() {
        return id;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getAppShowName() {
        return appShowName;
    }

    public int getCreator() {
        return creator;
    }

    public String getCover() {
        return cover;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
