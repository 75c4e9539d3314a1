/*
 * Holds one page of medicines: the rows plus a total that is stored separately and not computed
 * from the list.
 */
package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;
import java.util.List;

public class ParseMedicineList implements Serializable {
    private List<MedicineInfo> list;
    private int total;

    public List<MedicineInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
