/*
 * Holds one page of patients: the rows plus a total stored separately. Unlike the other page
 * wrappers it has setters, so code can replace the rows or the total after the object is built.
 */
package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;
import java.util.List;

public class ParsePatientsList implements Serializable {
    private List<PatientsInfo> list;
    private int total;

    public List<PatientsInfo> getList() {
        return list;
    }

    public void setList(List<PatientsInfo> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
