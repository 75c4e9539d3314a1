/*
 * Result holding an int code and a data string; the class does not interpret either.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class OrgVersionOrderResultBean implements Serializable {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
