/*
 * Holds a driver registration status code and its remarks. It has no setters, so it is filled only
 * by direct field access.
 */
package com.lanvilix.veldara.driver.bean;

import java.io.Serializable;

public class AuditInfo implements Serializable {
    private int driverRegistStatus;
    private String remarks;

    public int getDriverRegistStatus() {
        return driverRegistStatus;
    }

    public String getRemarks() {
        return remarks;
    }
}
