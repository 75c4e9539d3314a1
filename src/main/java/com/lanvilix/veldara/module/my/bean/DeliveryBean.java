/*
 * Delivery contact name, phone and address as strings with getters only. Each is null when not
 * filled.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class DeliveryBean implements Serializable {
    private String deliveryName;
    private String deliveryPhone;
    private String deliveryAddress;

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }
}
