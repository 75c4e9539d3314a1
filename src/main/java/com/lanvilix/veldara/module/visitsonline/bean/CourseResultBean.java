/*
 * Read-only course order result holding its order number and patient id, both as strings.
 */
package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;

public class CourseResultBean implements Serializable {
    private String orderNo;
    private String patientId;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPatientId() {
        return patientId;
    }
}
