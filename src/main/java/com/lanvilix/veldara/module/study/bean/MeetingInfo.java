package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class MeetingInfo implements Serializable {
    private int isCanFillNum;
    private double signCost;
    private String actualNumber;
    private String maxNumber;
    private Integer id;
    private String headPictureUrl;
    private String title;
    private String introduce;
    private String bannerPictureUrl;

    public int getIsCanFillNum() {
        return isCanFillNum;
    }

    public double getSignCost() {
        return signCost;
    }

    public String getActualNumber() {
        return actualNumber;
    }

    public String getMaxNumber() {
        return maxNumber;
    }

    public Integer getId() {
        return id;
    }

    public String getHeadPictureUrl() {
        return headPictureUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getBannerPictureUrl() {
        return bannerPictureUrl;
    }
}
