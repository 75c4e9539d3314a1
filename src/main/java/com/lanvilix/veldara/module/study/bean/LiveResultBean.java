/*
 * Read-only wrapper around one LiveInfo list, which stays null unless filled from outside.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class LiveResultBean implements Serializable {
    private List<LiveInfo> list;

    public List<LiveInfo> getList() {
        return list;
    }
}
