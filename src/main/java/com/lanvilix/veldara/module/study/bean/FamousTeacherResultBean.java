/*
 * Read-only page of FamousTeacherInfo entries, with a total stored separately from the list size.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class FamousTeacherResultBean implements Serializable {
    private List<FamousTeacherInfo> list;
    private int total;

    public List<FamousTeacherInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
