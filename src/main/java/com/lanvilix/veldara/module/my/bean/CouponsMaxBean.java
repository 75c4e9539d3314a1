/*
 * Holds the preselected coupon and the list of usable coupons. The list starts empty rather than
 * null.
 */
package com.lanvilix.veldara.module.my.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可用优惠券：默认选中的一张（defaultX）与全部可用券
 */
public class CouponsMaxBean implements Serializable {
    @SerializedName("default")
    private CouponBean defaultX;
    private List<CouponBean> tuserCoupons = new ArrayList<>();

    public CouponBean getDefaultX() {
        return defaultX;
    }

    public List<CouponBean> getTuserCoupons() {
        return tuserCoupons;
    }
}
