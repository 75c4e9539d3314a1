package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

/**
 * A user's application to join the organisation, as listed for approval.
 */
public class UserJoinBean implements Serializable {
    private String id;
    private String userName;
    private String phone;
    private String roleName;
    private int roleId;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleId() {
        return roleId;
    }
}
