package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class PermissionsResultBean implements Serializable {
    private String modelTag;
    private List<Object> childlist;
    private int isChecked;
    private String modelUrl;

    public String getModelTag() {
        return modelTag;
    }

    public List<Object> getChildlist() {
        return childlist;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public String getModelUrl() {
        return modelUrl;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public static class ChildlistBean implements Serializable {
    }
}
