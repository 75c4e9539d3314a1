/*
 * Holds one taxi bill's parts as read-only fields, with every amount as text and only timediff as
 * an int; OrderPayInfo carries one as carOrderFee.
 */
package com.lanvilix.veldara.user.taxi.bean;

import java.io.Serializable;

public class CostInfo implements Serializable {
    /**
     * Amounts held as text can be summed or formatted with APPUtil.add and getFormatMoney(String,
     * String), which count an empty or non-numeric amount as 0.
     */
    private String totalPrice;
    private String startPrice;
    private int timediff;
    private String slowPrice;
    private String longPrice;
    private String servicePrice;
    private String tollPrice;
    private String couponPrice;
    private String mileagePrice;
    private String oilSubsidy;

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public int getTimediff() {
        return timediff;
    }

    public String getSlowPrice() {
        return slowPrice;
    }

    public String getLongPrice() {
        return longPrice;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public String getTollPrice() {
        return tollPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getMileagePrice() {
        return mileagePrice;
    }

    public String getOilSubsidy() {
        return oilSubsidy;
    }
}
