/*
 * Holds one integer order status read from a response; it has only a getter, so nothing here sets
 * it.
 */
package com.lanvilix.veldara.module.shop.bean;

import java.io.Serializable;

public class OrderStatusBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
