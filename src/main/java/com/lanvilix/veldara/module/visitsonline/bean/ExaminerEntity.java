/*
 * Read-only examiner record with an int auth type and a sign image string; it has no setters.
 */
package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;

public class ExaminerEntity implements Serializable {
    private int authType;
    private String signImg;

    public int getAuthType() {
        return authType;
    }

    public String getSignImg() {
        return signImg;
    }
}
