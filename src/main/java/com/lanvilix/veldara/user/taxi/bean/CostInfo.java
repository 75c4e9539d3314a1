package com.lanvilix.veldara.user.taxi.bean;

import java.io.Serializable;

public class CostInfo implements Serializable {
    private double totalPrice;
    private double startPrice;
    private String timediff;
    private double slowPrice;
    private double longPrice;
    private double servicePrice;
    private double tollPrice;
    private double couponPrice;
    private double mileagePrice;
    private String oilSubsidy;

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public String getTimediff() {
        return timediff;
    }

    public double getSlowPrice() {
        return slowPrice;
    }

    public double getLongPrice() {
        return longPrice;
    }

    public double getServicePrice() {
        return servicePrice;
    }

    public double getTollPrice() {
        return tollPrice;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public double getMileagePrice() {
        return mileagePrice;
    }

    public String getOilSubsidy() {
        return oilSubsidy;
    }
}
