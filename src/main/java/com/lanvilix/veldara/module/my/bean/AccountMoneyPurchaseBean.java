package com.lanvilix.veldara.module.my.bean;

/**
 * 采购账户余额: the same fields as the shared-pharmacy account balance.
 */
public class AccountMoneyPurchaseBean extends AccountMoneyBean {
}
