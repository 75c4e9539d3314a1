/*
 * Serializable read-only result with an int integral count and a double money amount, both
 * defaulting to 0.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class ExchangeResultBean implements Serializable {
    private int integral;
    private double money;

    public int getIntegral() {
        return integral;
    }

    public double getMoney() {
        return money;
    }
}
