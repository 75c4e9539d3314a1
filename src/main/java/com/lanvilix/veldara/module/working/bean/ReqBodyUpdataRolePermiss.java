/*
 * Carries a role's ids, name, description, org and permissions text as public fields.
 */
package com.lanvilix.veldara.module.working.bean;

/**
 * A role with its permissions (the JSON of the granted modules).
 */
public class ReqBodyUpdataRolePermiss {

    public Integer id;
    public Integer roleId;
    public String permissions;
    public Integer orgId;
    public String roleName;
    public String roleDesc;

    /**
     * Leaves id and roleId null, so a body built here names no existing role until they are
     * assigned.
     */
    public ReqBodyUpdataRolePermiss(String permissions, Integer orgId, String roleName, String roleDesc) {
        this.permissions = permissions;
        this.orgId = orgId;
        this.roleName = roleName;
        this.roleDesc = roleDesc;
    }
}
