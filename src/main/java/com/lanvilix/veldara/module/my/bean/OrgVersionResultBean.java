package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;
import java.util.List;

public class OrgVersionResultBean implements Serializable {
    private List<OrgVersionBean> torgVersionPrices;
    private String name;
    private int version;
    private double seatPrice;
    private double price;
    private int userCount;
    private String functions;

    public List<OrgVersionBean> getTorgVersionPrices() {
        return torgVersionPrices;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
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
