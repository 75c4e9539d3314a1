package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class PlatformManufacturerInfo implements Serializable {
    private List<Object> typeList;
    private Integer manufacturerOrgId;
    private Integer id;

    public List<Object> getTypeList() {
        return typeList;
    }

    public Integer getManufacturerOrgId() {
        return manufacturerOrgId;
    }

    public Integer getId() {
        return id;
    }

    public static class TypeListBean implements Serializable {
    }
}
