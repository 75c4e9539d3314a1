package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class PrescriptionOrderBean implements Serializable {
    private String isPay;

    public String getIsPay() {
        return isPay;
    }
}
