/*
 * Read-only payout account: a nullable Integer id, an int accountType, and strings for the name,
 * bank, number and image. Nothing here checks that the filled fields match accountType.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class PayAccountBean implements Serializable {
    private Integer id;
    /** 1 bank, 2 WeChat, 3 Alipay. */
    private int accountType;
    private String accountName;
    private String accountBank;
    private String accountNum;
    /** The receiving QR code of a WeChat/Alipay account. */
    private String accountImg;

    public Integer getId() {
        return id;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountBank() {
        return accountBank;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public String getAccountImg() {
        return accountImg;
    }
}
