/*
 * Plain public-field holder with no constructor or logic; the sender sets each field directly, and
 * any field it skips stays null.
 */
package com.lanvilix.veldara.module.working.bean;

import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;

import java.util.List;

/**
 * A stock-in record handed (event 551) to the stock-in form to be entered again: its supplier,
 * the medicine type and the lines.
 */
public class PutInStockInfo {

    public String stockHistoryId;
    public Integer supplierOrgId;
    public String supplierOrgName;
    public String typeName;
    public String manufacturer;
    public List<RecordMedicineInfo> tList;
}
