/*
 * A page of video courses: list holds VideoCourseInfo items and total is an int count. Both are
 * settable, and an unset list is null, not empty.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class VideoCourseListBean implements Serializable {
    private List<VideoCourseInfo> list;
    private int total;

    public List<VideoCourseInfo> getList() {
        return list;
    }

    public void setList(List<VideoCourseInfo> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
