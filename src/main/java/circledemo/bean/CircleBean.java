/*
 * One page of circle posts: the items and the total count, read through getters. There are no
 * setters, so the fields are only filled by code outside this class.
 */
package circledemo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医案圈分页结果
 */
public class CircleBean implements Serializable {
    private List<ListCircleItem> list;
    private int total;

    public List<ListCircleItem> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
