/*
 * Exposes one read-only account amount, which is 0.0 when never set.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class ShareOrgAccountMoney implements Serializable {
    private double accountMoney;

    public double getAccountMoney() {
        return accountMoney;
    }
}
