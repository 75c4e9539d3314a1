package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class OrgVersionResultBean implements Serializable {
    private String torgVersionPrices;
    private String name;
    private String version;
    private double seatPrice;
    private double price;
    private int userCount;
    private String functions;

    public String getTorgVersionPrices() {
        return torgVersionPrices;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public double getSeatPrice() {
        return seatPrice;
    }

    public double getPrice() {
        return price;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getFunctions() {
        return functions;
    }
}
