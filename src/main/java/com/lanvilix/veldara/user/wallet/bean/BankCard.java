package com.lanvilix.veldara.user.wallet.bean;

import java.io.Serializable;

public class BankCard implements Serializable {
    private String bankName;
    private Integer bankCardId;

    public String getBankName() {
        return bankName;
    }

    public Integer getBankCardId() {
        return bankCardId;
    }
}
