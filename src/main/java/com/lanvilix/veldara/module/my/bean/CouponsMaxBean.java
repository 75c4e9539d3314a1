package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;
import java.util.List;

public class CouponsMaxBean implements Serializable {
    private CouponBean defaultX;
    private List<CouponBean> tuserCoupons;

    public CouponBean getDefaultX() {
        return defaultX;
    }

    public List<CouponBean> getTuserCoupons() {
        return tuserCoupons;
    }
}
