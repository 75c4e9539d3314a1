/*
 * Response wrapper for the order preview, holding a result code, a message and the
 * MedStoreOrderResultBean payload, all exposed only through getters.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

public class MedStoreOrderResult implements Serializable {
    private int resultCode;
    private MedStoreOrderResultBean resultData;
    private String message;

    public int getResultCode() {
        return resultCode;
    }

    public MedStoreOrderResultBean getResultData() {
        return resultData;
    }

    public String getMessage() {
        return message;
    }
}
