package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class MeetingOrderResultBean implements Serializable {
    private String isPay;
    private String orderId;

    public String getIsPay() {
        return isPay;
    }

    public String getOrderId() {
        return orderId;
    }
}
