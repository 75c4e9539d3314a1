/*
 * One page of OrgInfo rows and a total count; neither is checked against the other or assigned
 * here.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;
import java.util.List;

public class OrgListResultBean implements Serializable {
    private List<OrgInfo> list;
    private int total;

    public List<OrgInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
