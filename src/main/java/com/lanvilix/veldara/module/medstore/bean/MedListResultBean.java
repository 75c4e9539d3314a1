/*
 * A product page: the products in list and a separate int total; list has no default and may be
 * null.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;
import java.util.List;

public class MedListResultBean implements Serializable {
    private List<MedGoodsInfo> list;
    private int total;

    public List<MedGoodsInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
