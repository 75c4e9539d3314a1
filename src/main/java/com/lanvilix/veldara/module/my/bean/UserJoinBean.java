/*
 * Mutable bean with a getter and a setter for each field. id is kept as a String, unlike the
 * numeric roleId.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

/**
 * One application to join the organisation: the applicant and the role asked for.
 */
public class UserJoinBean implements Serializable {
    private String id;
    private String userName;
    private String phone;
    private String roleName;
    /**
     * roleId is a primitive, so an unset role reads as 0 rather than null. roleName is stored on
     * its own and is never derived from roleId.
     */
    private int roleId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }
}
