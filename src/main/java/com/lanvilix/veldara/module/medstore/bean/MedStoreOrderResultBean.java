package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

public class MedStoreOrderResultBean implements Serializable {
    private String orders;
    private String aptitude;
    private String platfromCoupons;

    public String getOrders() {
        return orders;
    }

    public String getAptitude() {
        return aptitude;
    }

    public String getPlatfromCoupons() {
        return platfromCoupons;
    }

    public static class AptitudeBean implements Serializable {
    }

    public static class OrdersBean implements Serializable {
    }
}
