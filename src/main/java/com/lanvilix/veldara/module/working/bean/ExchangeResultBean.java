package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class ExchangeResultBean implements Serializable {
    private String integral;
    private double money;

    public String getIntegral() {
        return integral;
    }

    public double getMoney() {
        return money;
    }
}
