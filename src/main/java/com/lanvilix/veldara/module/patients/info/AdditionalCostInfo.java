/*
 * Holds one additional cost and offers getters only. The price is a double, so adding several
 * prices together carries floating-point rounding.
 */
package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;

/**
 * 附加费用:名称与金额(id 0 为"无"选项)
 */
public class AdditionalCostInfo implements Serializable {
    private long id;
    private String additionalName;
    private double price;

    public long getId() {
        return id;
    }

    public String getAdditionalName() {
        return additionalName;
    }

    public double getPrice() {
        return price;
    }
}
