/*
 * Read-only bean with getters only: a bank name and a card number, plus their record id. id is an
 * Integer, so it can be null.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class WechatBindStatusBean implements Serializable {
    private String bankName;
    private Integer id;
    private String bankCard;

    public String getBankName() {
        return bankName;
    }

    public Integer getId() {
        return id;
    }

    public String getBankCard() {
        return bankCard;
    }
}
