package com.lanvilix.veldara.user.taxi.bean;

import java.io.Serializable;

public class OrderPayInfo implements Serializable {
    private double carOrderFee;
    private double balance;

    public double getCarOrderFee() {
        return carOrderFee;
    }

    public double getBalance() {
        return balance;
    }
}
