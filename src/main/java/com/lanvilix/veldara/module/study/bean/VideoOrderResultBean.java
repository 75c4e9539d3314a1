/*
 * Holds only an order id string, read-only; it is null when the data omits it.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class VideoOrderResultBean implements Serializable {
    private String orderid;

    public String getOrderid() {
        return orderid;
    }
}
