/*
 * Reply to a cart submission, holding a result code and an order number; it has getters only.
 */
package com.lanvilix.veldara.module.shop.bean;

import java.io.Serializable;

public class AddCarResultBean implements Serializable {
    private String resultCode;
    private String orderNo;

    public String getResultCode() {
        return resultCode;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
