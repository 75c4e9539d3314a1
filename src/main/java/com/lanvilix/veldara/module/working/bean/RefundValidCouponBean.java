package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class RefundValidCouponBean implements Serializable {
    private double refundMoney;
    private Integer userCouponId;

    public double getRefundMoney() {
        return refundMoney;
    }

    public Integer getUserCouponId() {
        return userCouponId;
    }
}
