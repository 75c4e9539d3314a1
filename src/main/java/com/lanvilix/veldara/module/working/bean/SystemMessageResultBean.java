/*
 * Holds one page of system messages with the total count, so a pager can tell whether more remain.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class SystemMessageResultBean implements Serializable {
    private List<SystemMessageBean> list;
    private int total;

    public List<SystemMessageBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
