package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

public class MedStoreOrderResult implements Serializable {
    private String resultCode;
    private String resultData;
    private int message;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultData() {
        return resultData;
    }

    public int getMessage() {
        return message;
    }
}
