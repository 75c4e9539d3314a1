/*
 * Models a page of MedicineInfo objects with a total count; both are read-only, and the list stays
 * null until filled.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import java.util.List;

public class StockMedicineList implements Serializable {
    private List<MedicineInfo> list;
    private int total;

    public List<MedicineInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
