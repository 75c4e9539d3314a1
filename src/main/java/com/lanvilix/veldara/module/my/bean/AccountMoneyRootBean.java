/*
 * Wraps a list of account balances, and getList returns null until the list is filled.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;
import java.util.List;

public class AccountMoneyRootBean implements Serializable {
    private List<AccountMoneyBean> list;

    public List<AccountMoneyBean> getList() {
        return list;
    }
}
