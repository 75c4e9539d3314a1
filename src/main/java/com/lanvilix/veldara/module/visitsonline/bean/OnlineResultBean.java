package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;
import java.util.List;

public class OnlineResultBean implements Serializable {
    private int total;
    private List<Object> list;

    public int getTotal() {
        return total;
    }

    public List<Object> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
    }
}
