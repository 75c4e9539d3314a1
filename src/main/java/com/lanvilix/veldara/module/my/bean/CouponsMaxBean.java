package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class CouponsMaxBean implements Serializable {
    private String defaultX;
    private String tuserCoupons;

    public String getDefaultX() {
        return defaultX;
    }

    public String getTuserCoupons() {
        return tuserCoupons;
    }
}
