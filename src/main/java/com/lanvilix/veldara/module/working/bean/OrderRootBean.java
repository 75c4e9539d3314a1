/*
 * One page of OrderBean records with a separate total; getList returns the field itself, and total
 * is not computed from the list's size.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import com.lanvilix.veldara.module.my.bean.OrderBean;
import java.util.List;

public class OrderRootBean implements Serializable {
    private List<OrderBean> list;
    private int total;

    public List<OrderBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
