/*
 * Read-only result whose status sits inside the payload, carrying both message and msg. resultCode
 * is an int that reads 0 when the reply omits it, so only an explicit 200 means done.
 */
package com.lanvilix.veldara.utils.http.bean;

/**
 * A result that carries its own status: code/message, and resultCode (200 = done) with
 * resultData (e.g. an order number or JSON).
 */
public class BaseSuccessBean {
    private String code;
    private String message;
    private String msg;
    private int resultCode;
    private String resultData;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultData() {
        return resultData;
    }
}
