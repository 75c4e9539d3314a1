package com.lanvilix.veldara.user.wallet.bean;

import java.io.Serializable;

public class BalanceStream implements Serializable {
    private int type;
    private int status;
    private String modifyTime;
    private double amountMoney;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public double getAmountMoney() {
        return amountMoney;
    }
}
