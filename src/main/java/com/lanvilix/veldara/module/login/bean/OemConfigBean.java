/*
 * Holds the single wxPublicName text value with a plain getter and setter; it stays null until
 * set.
 */
package com.lanvilix.veldara.module.login.bean;

import java.io.Serializable;

public class OemConfigBean implements Serializable {
    private String wxPublicName;

    public String getWxPublicName() {
        return wxPublicName;
    }

    public void setWxPublicName(String wxPublicName) {
        this.wxPublicName = wxPublicName;
    }
}
