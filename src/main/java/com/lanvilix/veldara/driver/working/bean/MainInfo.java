package com.lanvilix.veldara.driver.working.bean;

import java.io.Serializable;

public class MainInfo implements Serializable {
    private String score;
    private int orderNum;
    private int account;

    public String getScore() {
        return score;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getAccount() {
        return account;
    }
}
