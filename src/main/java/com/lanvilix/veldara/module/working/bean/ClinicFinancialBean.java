/*
 * Serializable read-only record of one organization's pay, arrears and refund amounts, each a
 * double that defaults to 0.0 when unset.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class ClinicFinancialBean implements Serializable {
    private String orgName;
    private double payMoney;
    private double arrearsMoney;
    private double refundMoney;

    public String getOrgName() {
        return orgName;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public double getArrearsMoney() {
        return arrearsMoney;
    }

    public double getRefundMoney() {
        return refundMoney;
    }
}
