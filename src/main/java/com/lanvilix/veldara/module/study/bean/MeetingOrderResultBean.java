/*
 * Read-only meeting order result holding an order id and an int isPay value that this class does
 * not interpret.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class MeetingOrderResultBean implements Serializable {
    private int isPay;
    private String orderId;

    public int getIsPay() {
        return isPay;
    }

    public String getOrderId() {
        return orderId;
    }
}
