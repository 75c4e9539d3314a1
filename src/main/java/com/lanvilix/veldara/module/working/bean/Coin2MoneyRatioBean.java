/*
 * Serializable read-only pair of doubles, amount and intergral, each 0.0 unless filled from
 * outside this class.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class Coin2MoneyRatioBean implements Serializable {
    private double amount;
    private double intergral;

    public double getAmount() {
        return amount;
    }

    public double getIntergral() {
        return intergral;
    }
}
