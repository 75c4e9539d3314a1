package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;
import java.util.List;

public class MedGoodsInfo implements Serializable {
    private Integer id;
    private String content;
    private String banner;
    private String cover;
    private String stock;
    private List<Object> activityList;
    private double appShowPrice;
    private String goodsName;
    private String appShowSpec;
    private String effectiveTime;
    private String appShowStock;
    private double vipPurchasePrice;
    private double appShowVipPrice;
    private double purchasePrice;
    private String manufacturer;
    private String approvalNo;
    private String shop;
    private double retailPrice;
    private int collection;
    private Integer appShopOrgId;
    private List<Object> skuList;
    private String medicineSpec;
    private boolean appSelected;
    private int quotaCount;

    public Integer getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getBanner() {
        return banner;
    }

    public String getCover() {
        return cover;
    }

    public String getStock() {
        return stock;
    }

    public List<Object> getActivityList() {
        return activityList;
    }

    public double getAppShowPrice() {
        return appShowPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getAppShowSpec() {
        return appShowSpec;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public String getAppShowStock() {
        return appShowStock;
    }

    public double getVipPurchasePrice() {
        return vipPurchasePrice;
    }

    public double getAppShowVipPrice() {
        return appShowVipPrice;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getApprovalNo() {
        return approvalNo;
    }

    public String getShop() {
        return shop;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public int getCollection() {
        return collection;
    }

    public Integer getAppShopOrgId() {
        return appShopOrgId;
    }

    public List<Object> getSkuList() {
        return skuList;
    }

    public String getMedicineSpec() {
        return medicineSpec;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public int getQuotaCount() {
        return quotaCount;
    }

    public void setQuotaCount(int quotaCount) {
        this.quotaCount = quotaCount;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public void setAppShowStock(String appShowStock) {
        this.appShowStock = appShowStock;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }
}
