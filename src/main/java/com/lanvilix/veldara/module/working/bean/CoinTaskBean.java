/*
 * Read-only entry holding name, memo and addtime as strings and growthValue and money as doubles;
 * addtime is never parsed here, and both numbers default to 0.0.
 */
package com.lanvilix.veldara.module.working.bean;

/**
 * One coin or cash entry of the task earnings list.
 */
public class CoinTaskBean {

    private String name;
    private String memo;
    private String addtime;
    private double growthValue;
    private double money;

    public String getName() {
        return name;
    }

    public String getMemo() {
        return memo;
    }

    public String getAddtime() {
        return addtime;
    }

    public double getGrowthValue() {
        return growthValue;
    }

    public double getMoney() {
        return money;
    }
}
