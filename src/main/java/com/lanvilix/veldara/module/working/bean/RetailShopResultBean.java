package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class RetailShopResultBean implements Serializable {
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
