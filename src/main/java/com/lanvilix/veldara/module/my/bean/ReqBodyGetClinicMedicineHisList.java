/*
 * Public-field request body; the constructor sets only date and orgId.
 */
package com.lanvilix.veldara.module.my.bean;

import java.util.List;

/**
 * Query of one day's stock-take history of an organisation, of the given operation types
 * (盘盈/盘亏).
 */
public class ReqBodyGetClinicMedicineHisList {

    public String date;
    public long orgId;
    /**
     * Not set by the constructor, so it stays null until the caller assigns it.
     */
    public List<String> optTypeList;

    public ReqBodyGetClinicMedicineHisList(String date, long orgId) {
        this.date = date;
        this.orgId = orgId;
    }
}
