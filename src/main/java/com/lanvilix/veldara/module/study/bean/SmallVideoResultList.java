/*
 * A page of short videos: list holds SmallVideoBean items and total is an int count. Both are
 * read-only, and list is null when absent.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class SmallVideoResultList implements Serializable {
    private List<SmallVideoBean> list;
    private int total;

    public List<SmallVideoBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
