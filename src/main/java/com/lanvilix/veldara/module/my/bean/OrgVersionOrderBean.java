package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class OrgVersionOrderBean implements Serializable {
    private Integer id;
    private String orderNo;
    private double totalMoney;
    private String versionMoneyChain;
    private String newVersion;

    public Integer getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public String getVersionMoneyChain() {
        return versionMoneyChain;
    }

    public String getNewVersion() {
        return newVersion;
    }
}
