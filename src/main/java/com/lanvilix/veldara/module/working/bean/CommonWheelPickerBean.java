/*
 * Nodes link into a tree through childList, one level per wheel; a leaf simply leaves childList
 * null.
 */
package com.lanvilix.veldara.module.working.bean;

import java.util.List;

/**
 * One entry of a wheel picker (shown by its name) with the entries of the next wheel.
 */
public class CommonWheelPickerBean {

    private String name;
    private List<CommonWheelPickerBean> childList;

    /**
     * childList is not set here, so a new node is a leaf until setChildList is called.
     */
    public CommonWheelPickerBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<CommonWheelPickerBean> getChildList() {
        return childList;
    }

    public void setChildList(List<CommonWheelPickerBean> childList) {
        this.childList = childList;
    }

    @Override
    public String toString() {
        return name;
    }
}
