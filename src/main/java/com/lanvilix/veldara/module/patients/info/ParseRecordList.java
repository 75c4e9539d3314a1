/*
 * Holds one page of records: the rows plus a total stored separately from the list's size.
 */
package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;
import java.util.List;

public class ParseRecordList implements Serializable {
    private List<RecordInfo> list;
    private int total;

    public List<RecordInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
