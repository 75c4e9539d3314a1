/*
 * Read-only page of MeetingInfo entries; total is stored separately, so it need not equal the list
 * size.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class MeetingResultBean implements Serializable {
    private List<MeetingInfo> list;
    private int total;

    public List<MeetingInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
