/*
 * Exposes one read-only isShowAccountMoney value, held as a double and 0.0 when never set.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class ShareOrgConfigInfo implements Serializable {
    private double isShowAccountMoney;

    public double getIsShowAccountMoney() {
        return isShowAccountMoney;
    }
}
