/*
 * Models a page of stock-in detail lines as RecordMedicineInfo objects with a total count; both
 * are read-only, and the list is null until filled.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import java.util.List;

public class StockHistoryDetailRootBean implements Serializable {
    private List<RecordMedicineInfo> list;
    private int total;

    public List<RecordMedicineInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
