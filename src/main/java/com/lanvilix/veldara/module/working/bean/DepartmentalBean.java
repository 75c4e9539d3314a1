package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class DepartmentalBean implements Serializable {
    private Integer id;
    private Integer orgId;
    private String dptPositionsName;
    private String dptPositionsNameExt;
    private Integer parentId;
    private String children;

    public Integer getId() {
        return id;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public String getDptPositionsName() {
        return dptPositionsName;
    }

    public String getDptPositionsNameExt() {
        return dptPositionsNameExt;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getChildren() {
        return children;
    }

    public static class ChildrenBeanX implements Serializable {
    }
}
