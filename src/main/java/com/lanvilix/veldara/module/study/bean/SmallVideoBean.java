package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class SmallVideoBean implements Serializable {
    private int isLike;
    private int likeNum;
    private Integer id;
    private Integer videoId;
    private String title;
    private String videoUrl;
    private String avatar;
    private int commentNum;
    private String appShowName;
    private String creator;
    private String cover;

    public int getIsLike() {
        return isLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public Integer getId() {
        return id;
    }

    public Integer getVideoId() {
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

    public String getCreator() {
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
