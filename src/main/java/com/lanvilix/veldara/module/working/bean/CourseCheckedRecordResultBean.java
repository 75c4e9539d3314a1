/*
 * Serializable read-only record of createTime, phone and createUserName strings; all are null
 * unless filled from outside, and createTime is never parsed.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class CourseCheckedRecordResultBean implements Serializable {
    private String createTime;
    private String phone;
    private String createUserName;

    public String getCreateTime() {
        return createTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreateUserName() {
        return createUserName;
    }
}
