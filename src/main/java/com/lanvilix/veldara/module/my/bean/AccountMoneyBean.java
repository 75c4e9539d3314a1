/*
 * Serializable balance record for one organization's account: its id, a sub-organization id, the
 * balance as a double, and the bank card and bank name, each with a getter and setter.
 * AccountMoneyPurchaseBean extends it without adding fields, so both kinds of balance share this
 * shape.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

/**
 * 共享药房账户余额
 */
public class AccountMoneyBean implements Serializable {
    private String orgName;
    private double accountMoney;
    /**
     * Both ids are primitive longs, so a value that was never set reads as 0.
     */
    private long orgId;
    private long subOrgId;
    private String bankCard;
    private String bankName;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public double getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(double accountMoney) {
        this.accountMoney = accountMoney;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getSubOrgId() {
        return subOrgId;
    }

    public void setSubOrgId(long subOrgId) {
        this.subOrgId = subOrgId;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
