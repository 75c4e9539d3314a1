/*
 * Wraps the list of purchase-account balances. The list has no initializer, so it stays null until
 * filled.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;
import java.util.List;

public class AccountMoneyPurchaseRootBean implements Serializable {
    private List<AccountMoneyPurchaseBean> list;

    public List<AccountMoneyPurchaseBean> getList() {
        return list;
    }
}
