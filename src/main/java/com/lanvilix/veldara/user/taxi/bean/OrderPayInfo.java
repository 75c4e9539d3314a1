/*
 * Pairs a bill's CostInfo breakdown with a balance kept as text; both are read-only and null until
 * filled.
 */
package com.lanvilix.veldara.user.taxi.bean;

import java.io.Serializable;

public class OrderPayInfo implements Serializable {
    private CostInfo carOrderFee;
    private String balance;

    public CostInfo getCarOrderFee() {
        return carOrderFee;
    }

    public String getBalance() {
        return balance;
    }
}
