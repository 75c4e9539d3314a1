/*
 * Holds one commodity line: its id and name, unit price, count bought and count refunded. It has
 * getters only, with no setters and no constructor arguments.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class AddCostBean implements Serializable {
    private Integer commodityId;
    private String commodityName;
    private double price;
    private int commodityCount;
    private int refundCount;

    public Integer getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public double getPrice() {
        return price;
    }

    public int getCommodityCount() {
        return commodityCount;
    }

    public int getRefundCount() {
        return refundCount;
    }
}
