/*
 * Holds a balance and a frozen amount as doubles with getters only. Both read 0 when not set.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class BalanceBean implements Serializable {
    private double money;
    private double freezeMoney;

    public double getMoney() {
        return money;
    }

    public double getFreezeMoney() {
        return freezeMoney;
    }
}
