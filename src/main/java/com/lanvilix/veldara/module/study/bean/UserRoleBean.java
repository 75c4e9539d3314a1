/*
 * A user's role entry. Only roleName can be set. The Integer fields are null when absent, so unbox
 * them only after a null check. roleList holds untyped items that whoever reads them must cast.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class UserRoleBean implements Serializable {
    private String roleName;
    private Integer id;
    private List<Object> roleList;
    private Integer orgId;
    private Integer roleId;

    public String getRoleName() {
        return roleName;
    }

    public Integer getId() {
        return id;
    }

    public List<Object> getRoleList() {
        return roleList;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
