package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

public class CheckMedStorePurchaseGoodsBean implements Serializable {
    private String resultCode;
    private String activity;
    private int message;

    public String getResultCode() {
        return resultCode;
    }

    public String getActivity() {
        return activity;
    }

    public int getMessage() {
        return message;
    }
}
