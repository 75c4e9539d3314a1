/*
 * Groups cart lines under one shop, identified by its name and org id; every field is mutable.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedStoreCarBean implements Serializable {
    private String shopName;
    private int shopOrgId;
    /**
     * Starts as an empty list, so getList returns null only if setList was given null.
     */
    private List<MedStoreCarInfo> list = new ArrayList<>();

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getShopOrgId() {
        return shopOrgId;
    }

    public void setShopOrgId(int shopOrgId) {
        this.shopOrgId = shopOrgId;
    }

    public List<MedStoreCarInfo> getList() {
        return list;
    }

    public void setList(List<MedStoreCarInfo> list) {
        this.list = list;
    }
}
