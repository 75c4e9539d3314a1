/*
 * One medicine product as sent by the server: names, prices, stock, shop, activities and SKUs.
 * Prices come both as doubles and as separate appShow strings, and neither is derived from the
 * other here. Only collection, appShowStock, appSelected and quotaCount have setters, so those can
 * be adjusted after loading.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;
import java.util.List;

public class MedGoodsInfo implements Serializable {
    /**
     * Boxed, so it is null when no id was set.
     */
    private Integer id;
    private String content;
    private String banner;
    private String cover;
    private int stock;
    /**
     * The activities for this product; with no default list, this is null until deserialized.
     */
    private List<MedGoodsActivityInfo> activityList;
    private String appShowPrice;
    private String goodsName;
    private String appShowSpec;
    private String effectiveTime;
    /**
     * A display stock with its own setter, kept apart from stock so what is shown can change
     * without altering the server value.
     */
    private int appShowStock;
    /**
     * vipPurchasePrice, purchasePrice and retailPrice are three separate doubles; this class does
     * not decide which one applies.
     */
    private double vipPurchasePrice;
    private String appShowVipPrice;
    private double purchasePrice;
    private String manufacturer;
    private String approvalNo;
    private MedShopInfo shop;
    private double retailPrice;
    /**
     * An int with a setter, so its state can be updated locally after loading.
     */
    private int collection;
    /**
     * Boxed, and separate from the nested shop object.
     */
    private Integer appShopOrgId;
    private List<SkuListBean> skuList;
    private String medicineSpec;
    private boolean appSelected;
    /**
     * Mutable, and 0 until set.
     */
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

    public int getStock() {
        return stock;
    }

    public List<MedGoodsActivityInfo> getActivityList() {
        return activityList;
    }

    public String getAppShowPrice() {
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

    public int getAppShowStock() {
        return appShowStock;
    }

    public double getVipPurchasePrice() {
        return vipPurchasePrice;
    }

    public String getAppShowVipPrice() {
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

    public MedShopInfo getShop() {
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

    public List<SkuListBean> getSkuList() {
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

    public void setAppShowStock(int appShowStock) {
        this.appShowStock = appShowStock;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }

    /**
     * 商品规格；下单与加购物车只用第一个
     */
    public static class SkuListBean implements Serializable {
        private int id;

        public int getId() {
            return id;
        }
    }
}
