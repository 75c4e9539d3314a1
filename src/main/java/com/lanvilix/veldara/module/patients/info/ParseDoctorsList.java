/*
 * Holds one page of doctors: the rows plus a total that is stored separately and not computed from
 * the list's size.
 */
package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;
import java.util.List;

public class ParseDoctorsList implements Serializable {
    private List<DoctorInfo> list;
    private int total;

    public List<DoctorInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
