/*
 * Payment call result with an int code, a string data payload and an int message, all exposed
 * through getters only.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class CommonOrderPayResultBean implements Serializable {
    private int code;
    private String data;
    private int message;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public int getMessage() {
        return message;
    }
}
