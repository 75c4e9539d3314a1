/*
 * Read-only member item with a name, a double price and an Integer id that stays null when absent.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class MemberBean implements Serializable {
    private String name;
    private double price;
    private Integer id;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public Integer getId() {
        return id;
    }
}
