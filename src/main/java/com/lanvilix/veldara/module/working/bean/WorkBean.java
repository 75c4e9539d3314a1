/*
 * Work summary holder with a patient count and a nested price info; the pay money in that nested
 * object is the only value here that can be written.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class WorkBean implements Serializable {
    private int patientCount;
    private OrderPriceInfoBean orderPriceInfo;

    public int getPatientCount() {
        return patientCount;
    }

    public OrderPriceInfoBean getOrderPriceInfo() {
        return orderPriceInfo;
    }

    public static class OrderPriceInfoBean implements Serializable {
        private double payMoney;

        public double getPayMoney() {
            return payMoney;
        }

        /**
         * Lets callers overwrite the amount after the object has been filled.
         */
        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }
    }
}
