/*
 * Read-only pair of a refund amount (a double) and a userCouponId string, with no setters.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class RefundValidCouponBean implements Serializable {
    private double refundMoney;
    private String userCouponId;

    public double getRefundMoney() {
        return refundMoney;
    }

    public String getUserCouponId() {
        return userCouponId;
    }
}
