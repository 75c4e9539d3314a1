/*
 * Wraps one stock-in record id, passed in through the constructor.
 */
package com.lanvilix.veldara.module.working.bean;

/**
 * Names one stock-in record.
 */
public class ReqBodyStockHistoryDetail {

    public String id;

    public ReqBodyStockHistoryDetail(String id) {
        this.id = id;
    }
}
