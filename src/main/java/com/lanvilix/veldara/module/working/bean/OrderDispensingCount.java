/*
 * Read-only pair of ints, dispensStatus and orderCount; there are no setters, so both stay 0
 * unless filled from outside this class.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class OrderDispensingCount implements Serializable {
    private int dispensStatus;
    private int orderCount;

    public int getDispensStatus() {
        return dispensStatus;
    }

    public int getOrderCount() {
        return orderCount;
    }
}
