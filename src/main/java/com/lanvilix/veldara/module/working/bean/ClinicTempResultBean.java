/*
 * Serializable holder for a temporary user name and password pair, both plain mutable strings with
 * getters and setters; either stays null until it is set.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class ClinicTempResultBean implements Serializable {
    private String tempUserName;
    private String tempUserPassword;

    public String getTempUserName() {
        return tempUserName;
    }

    public void setTempUserName(String tempUserName) {
        this.tempUserName = tempUserName;
    }

    public String getTempUserPassword() {
        return tempUserPassword;
    }

    public void setTempUserPassword(String tempUserPassword) {
        this.tempUserPassword = tempUserPassword;
    }
}
