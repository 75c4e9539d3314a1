/*
 * One page of PurchaseHomeBean records plus a total count that is not derived from the list's
 * size.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class PurchaseHomeRootBean implements Serializable {
    private List<PurchaseHomeBean> list;
    private int total;

    public List<PurchaseHomeBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
