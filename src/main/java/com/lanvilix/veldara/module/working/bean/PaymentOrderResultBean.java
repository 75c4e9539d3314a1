/*
 * Read-only payment order result: an int code, a pay_url, a data string, and message, which is an
 * int rather than text.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class PaymentOrderResultBean implements Serializable {
    private int code;
    private String pay_url;
    private String data;
    private int message;

    public int getCode() {
        return code;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getData() {
        return data;
    }

    public int getMessage() {
        return message;
    }
}
