/*
 * Models one node of an area tree, with its level, id, name, count and child nodes of the same
 * type. Only the level and id have setters; name and count come from the two-argument constructor
 * or keep their defaults.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class RetailShopAreaResultBean implements Serializable {
    private int areaLevel;
    private Integer areaId;
    /**
     * Holds child nodes of the same type, so the tree can nest to any depth; it is null when no
     * children were set.
     */
    private List<RetailShopAreaResultBean> areaTreeList;
    private int count;
    private String name;

    public RetailShopAreaResultBean() {
    }

    public RetailShopAreaResultBean(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public int getAreaLevel() {
        return areaLevel;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public List<RetailShopAreaResultBean> getAreaTreeList() {
        return areaTreeList;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public void setAreaLevel(int areaLevel) {
        this.areaLevel = areaLevel;
    }
}
