/*
 * Filter holder with no constructor. Every field is an object type, so it starts null, and a
 * caller sets only the filters it needs.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * Query of stock-take records (time range, keyword, status, operator), or of one record's
 * medicines by recordId.
 */
public class ReqBodyGetInventoryRecordList {

    public String startTime;
    public String endTime;
    public String keyWord;
    public Integer inventoryStatus;
    public Integer operateId;
    public String recordId;
}
