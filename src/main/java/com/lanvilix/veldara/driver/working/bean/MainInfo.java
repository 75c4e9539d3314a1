package com.lanvilix.veldara.driver.working.bean;

import java.io.Serializable;

/**
 * Carries a score, an order count and an account value as strings that are not parsed here. It has
 * getters only, so each stays null unless filled by field access.
 */
public class MainInfo implements Serializable {
    private String score;
    private String orderNum;
    private String account;

    public String getScore() {
        return score;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getAccount() {
        return account;
    }
}
