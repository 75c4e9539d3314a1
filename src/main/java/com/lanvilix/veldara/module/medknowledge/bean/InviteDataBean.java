/*
 * Holds three invitation figures, read and written through plain getters and setters, and
 * implements Serializable so a filled instance can be passed as one serialized value.
 */
package com.lanvilix.veldara.module.medknowledge.bean;

import java.io.Serializable;

/**
 * 邀请统计：邀请人数、审核通过人数、奖励金额
 */
public class InviteDataBean implements Serializable {
    private int inviteCount;
    private int successCount;
    /**
     * Stored as a raw double with no rounding here, so display code formats it.
     */
    private double money;

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
