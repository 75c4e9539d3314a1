/*
 * Carries a refund reply: a result code, the actual refunded amount as a double, and three message
 * strings. There are no setters or constructor arguments, so the values come only from whatever
 * fills the fields directly.
 */
package com.lanvilix.veldara.module.shop.bean;

import java.io.Serializable;

public class RefundNumBean implements Serializable {
    private int code;
    private double refundActualMoney;
    private String msg1;
    private String msg2;
    private String msg;

    public int getCode() {
        return code;
    }

    public double getRefundActualMoney() {
        return refundActualMoney;
    }

    public String getMsg1() {
        return msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public String getMsg() {
        return msg;
    }
}
