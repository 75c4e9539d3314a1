package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;

public class CourseResultBean implements Serializable {
    private String orderNo;
    private Integer patientId;

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getPatientId() {
        return patientId;
    }
}
