/*
 * Holds three int counters with plain getters and setters and no parceling. Each counter is 0
 * until set.
 */
package com.lanvilix.veldara.module.visitsonline.bean;

public class OnlineUserDataBean {

    private int goodReputationCount;
    private int inquiryCount;
    /**
     * Stored independently of the other two counters; nothing here derives one from another.
     */
    private int follow;

    public int getGoodReputationCount() {
        return goodReputationCount;
    }

    public void setGoodReputationCount(int goodReputationCount) {
        this.goodReputationCount = goodReputationCount;
    }

    public int getInquiryCount() {
        return inquiryCount;
    }

    public void setInquiryCount(int inquiryCount) {
        this.inquiryCount = inquiryCount;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
