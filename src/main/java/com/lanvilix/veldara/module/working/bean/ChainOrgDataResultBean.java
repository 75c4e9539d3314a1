/*
 * Serializable read-only holder pairing an organization name with one numeric data value; neither
 * field has a setter.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class ChainOrgDataResultBean implements Serializable {
    private String org_name;
    private double data;

    public String getOrg_name() {
        return org_name;
    }

    public double getData() {
        return data;
    }
}
