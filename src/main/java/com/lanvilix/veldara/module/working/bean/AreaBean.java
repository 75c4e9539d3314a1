package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class AreaBean implements Serializable {
    private String children;
    private String label;
    private String value;

    public String getChildren() {
        return children;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public static class ChildrenBeanX implements Serializable {
    }
}
