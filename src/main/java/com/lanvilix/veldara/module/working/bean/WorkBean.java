package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class WorkBean implements Serializable {
    private int patientCount;
    private String orderPriceInfo;

    public int getPatientCount() {
        return patientCount;
    }

    public String getOrderPriceInfo() {
        return orderPriceInfo;
    }
}
