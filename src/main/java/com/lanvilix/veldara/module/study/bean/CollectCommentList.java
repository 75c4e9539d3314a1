package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class CollectCommentList implements Serializable {
    private List<Object> list;
    private int total;

    public List<Object> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Serializable {
    }
}
