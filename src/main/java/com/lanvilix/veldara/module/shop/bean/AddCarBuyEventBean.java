/*
 * All three values are set once by the constructor and only read afterwards.
 */
package com.lanvilix.veldara.module.shop.bean;

/**
 * What the spec popup hands back with event 604: type 0 adds to the cart, 1 buys now; the count
 * and the index of the chosen SKU.
 */
public class AddCarBuyEventBean {
    private int type;
    private int num;
    private int selectSpec;

    public AddCarBuyEventBean(int type, int num, int selectSpec) {
        this.type = type;
        this.num = num;
        this.selectSpec = selectSpec;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }

    public int getSelectSpec() {
        return selectSpec;
    }
}
