/*
 * Serializable page of CoinTaskBean entries with a separate total count; list stays null unless
 * filled from outside this class.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class CoinTaskResultBean implements Serializable {
    private List<CoinTaskBean> list;
    private int total;

    public List<CoinTaskBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
