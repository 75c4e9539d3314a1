/*
 * Read-only holder of one value, the audit status, as an int.
 */
package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;

public class DoctorAutBean implements Serializable {
    private int auditStatus;

    public int getAuditStatus() {
        return auditStatus;
    }
}
