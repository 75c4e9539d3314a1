/*
 * A purchase check result: a numeric code, a message and possibly an activity, all read through
 * getters only.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

public class CheckMedStorePurchaseGoodsBean implements Serializable {
    private int resultCode;
    private MedGoodsActivityInfo activity;
    private String message;

    public int getResultCode() {
        return resultCode;
    }

    public MedGoodsActivityInfo getActivity() {
        return activity;
    }

    public String getMessage() {
        return message;
    }
}
