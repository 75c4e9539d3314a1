/*
 * One balance record as read-only fields: type and status are ints that read 0 when absent, and
 * modifyTime and amountMoney are kept as text. CostDetailActivity lists these.
 */
package com.lanvilix.veldara.user.wallet.bean;

import java.io.Serializable;

public class BalanceStream implements Serializable {
    private int type;
    private int status;
    private String modifyTime;
    private String amountMoney;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getAmountMoney() {
        return amountMoney;
    }
}
