/*
 * A recommended learning item whose kind is given by learningType, so one list can mix both kinds
 * and a reader branches on that value before choosing which fields to show. It is a plain mutable
 * holder. Every field has a getter and setter, and nothing is validated. Unset numbers read as 0,
 * and a learningType of 0 matches neither listed kind.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

/**
 * 学习推荐项：learningType 1 文章，2 视频
 */
public class TlearningVo implements Serializable {
    private String id;
    /**
     * A long, kept apart from the String id; the two are not interchangeable.
     */
    private long vId;
    private int learningType;
    private String title;
    private String cover;
    /**
     * Three numbered cover slots beside cover. Any of them is null when unset, so callers must
     * null-check each slot they use.
     */
    private String appShowCover1;
    private String appShowCover2;
    private String appShowCover3;
    private String createTime;
    /**
     * A double, so sums such as 0.1 + 0.2 are not exact; round or format the value before showing
     * or comparing it.
     */
    private double fee;
    private String orgName;
    /**
     * An int with no value fixed by this class; it reads 0 when the data omits it.
     */
    private int paymentType;
    private String videoTitle;
    private int commentCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessors keep the field's lowercase v as getvId and setvId, so anything that finds
     * properties by getter name sees them under that spelling.
     */
    public long getvId() {
        return vId;
    }

    public void setvId(long vId) {
        this.vId = vId;
    }

    public int getLearningType() {
        return learningType;
    }

    public void setLearningType(int learningType) {
        this.learningType = learningType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAppShowCover1() {
        return appShowCover1;
    }

    public void setAppShowCover1(String appShowCover1) {
        this.appShowCover1 = appShowCover1;
    }

    public String getAppShowCover2() {
        return appShowCover2;
    }

    public void setAppShowCover2(String appShowCover2) {
        this.appShowCover2 = appShowCover2;
    }

    public String getAppShowCover3() {
        return appShowCover3;
    }

    public void setAppShowCover3(String appShowCover3) {
        this.appShowCover3 = appShowCover3;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
