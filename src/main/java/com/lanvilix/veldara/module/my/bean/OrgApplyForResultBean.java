/*
 * One page of UserJoinBean rows plus a separate total count; the class itself never assigns either
 * field.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;
import java.util.List;

public class OrgApplyForResultBean implements Serializable {
    private List<UserJoinBean> list;
    private int total;

    public List<UserJoinBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
