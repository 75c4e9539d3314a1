/*
 * One page of account flow records with a separate total count. total reads 0 and list reads null
 * when not filled.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;
import java.util.List;

public class AccountMoneyStreamRootBean implements Serializable {
    private List<AccountMoneyStreamBean> list;
    private int total;

    public List<AccountMoneyStreamBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
