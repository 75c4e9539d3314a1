/*
 * Read-only holder of the orderId, msg and patientId strings; it has no setters or constructor, so
 * its own methods never fill the private fields and they stay null unless set from outside.
 */
package com.lanvilix.veldara.module.patients.bean;

import java.io.Serializable;

public class OpenPerscriptionResultBean implements Serializable {
    private String orderId;
    private String msg;
    private String patientId;

    public String getOrderId() {
        return orderId;
    }

    public String getMsg() {
        return msg;
    }

    public String getPatientId() {
        return patientId;
    }
}
