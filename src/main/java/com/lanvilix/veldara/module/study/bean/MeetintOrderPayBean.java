/*
 * Read-only pair of an int code and a string data payload, which this class leaves unparsed.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class MeetintOrderPayBean implements Serializable {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
