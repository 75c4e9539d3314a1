/*
 * Holds only an order number, which can be set and read.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

public class MedStoreOrder implements Serializable {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
