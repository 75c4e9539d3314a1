/*
 * Holds business totals: the patient count, the order count and the total money. All three are
 * primitives, so a field left unset reads as 0 or 0.0 rather than null.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class BusinessDataBean implements Serializable {
    private int patientCount;
    private int orderCount;
    private double totalMoney;

    public int getPatientCount() {
        return patientCount;
    }

    public void setPatientCount(int patientCount) {
        this.patientCount = patientCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }
}
