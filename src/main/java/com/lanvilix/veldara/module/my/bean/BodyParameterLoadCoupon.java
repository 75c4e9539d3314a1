/*
 * Coupon query body. The no-argument constructor leaves all three fields null. The two-argument
 * one boxes userId and status and leaves useSection null.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * 查询用户的优惠券：status 1 未使用，2 已使用，3 已过期（0 为全部）；useSection 为使用范围
 */
public class BodyParameterLoadCoupon {
    public Long userId;
    public Integer status;
    public Integer useSection;

    public BodyParameterLoadCoupon() {
    }

    public BodyParameterLoadCoupon(long userId, int status) {
        this.userId = userId;
        this.status = status;
    }
}
