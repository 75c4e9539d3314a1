/*
 * A page result: the reviews in list and a separate int total, which can differ from the list
 * size.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;
import java.util.List;

public class MedGoodsCommentResultBean implements Serializable {
    private List<MedGoodsCommentBean> list;
    private int total;

    public List<MedGoodsCommentBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
