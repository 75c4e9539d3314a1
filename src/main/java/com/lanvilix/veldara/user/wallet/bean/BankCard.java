/*
 * Holds a bank name and a card id as text, read-only through its two getters.
 */
package com.lanvilix.veldara.user.wallet.bean;

import java.io.Serializable;

public class BankCard implements Serializable {
    private String bankName;
    private String bankCardId;

    public String getBankName() {
        return bankName;
    }

    public String getBankCardId() {
        return bankCardId;
    }
}
