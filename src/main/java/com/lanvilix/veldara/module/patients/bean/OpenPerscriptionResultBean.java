package com.lanvilix.veldara.module.patients.bean;

import java.io.Serializable;

public class OpenPerscriptionResultBean implements Serializable {
    private Integer orderId;
    private String msg;
    private Integer patientId;

    public Integer getOrderId() {
        return orderId;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getPatientId() {
        return patientId;
    }
}
