package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class MeetingOrderResultBean implements Serializable {
    private String isPay;
    private Integer orderId;

    public String getIsPay() {
        return isPay;
    }

    public Integer getOrderId() {
        return orderId;
    }
}
