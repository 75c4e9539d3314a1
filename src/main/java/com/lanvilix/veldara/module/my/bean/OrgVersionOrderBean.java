/*
 * Read-only order for an organisation version: a nullable Integer id, an order number, totalMoney
 * and versionMoneyChain as doubles, and the int newVersion. The class derives nothing from these
 * values.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class OrgVersionOrderBean implements Serializable {
    private Integer id;
    private String orderNo;
    private double totalMoney;
    private double versionMoneyChain;
    private int newVersion;

    public Integer getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public double getVersionMoneyChain() {
        return versionMoneyChain;
    }

    public int getNewVersion() {
        return newVersion;
    }
}
