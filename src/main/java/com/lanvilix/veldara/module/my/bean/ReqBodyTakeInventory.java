/*
 * One line of a stock-take submission, built in a single step. stock is a primitive int, so zero
 * is a real count and never a missing value.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * One counted medicine of a stock take: its clinic medicine id and the counted stock in its
 * smallest unit.
 */
public class ReqBodyTakeInventory {

    public String id;
    public int stock;

    public ReqBodyTakeInventory(String id, int stock) {
        this.id = id;
        this.stock = stock;
    }
}
