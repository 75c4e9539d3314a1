/*
 * One cart line: the SKU's price, count and stock, the goods it belongs to, its shop, and two
 * app-side flags. Every field has a getter and setter. shopOrgId and shopName repeat on each line,
 * matching the fields MedStoreCarBean uses for its per-shop groups.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

public class MedStoreCarInfo implements Serializable {
    private int shopOrgId;
    private String shopName;
    /**
     * appSelected and appCoverLoad default to false and have setters, so screens can keep state
     * per line.
     */
    private boolean appSelected;
    /**
     * A double; this class stores no line total.
     */
    private double skuPrice;
    private boolean appCoverLoad;
    private int skuId;
    /**
     * skuCount and skuStock are independent ints, and nothing here stops a count from exceeding
     * stock.
     */
    private int skuCount;
    /**
     * id, skuId and goodsId are three separate ids, none derived from another.
     */
    private int id;
    private String goodsCover;
    private String goodsName;
    private String medicineSpec;
    private int skuStock;
    private int goodsId;

    public int getShopOrgId() {
        return shopOrgId;
    }

    public void setShopOrgId(int shopOrgId) {
        this.shopOrgId = shopOrgId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(double skuPrice) {
        this.skuPrice = skuPrice;
    }

    public boolean isAppCoverLoad() {
        return appCoverLoad;
    }

    public void setAppCoverLoad(boolean appCoverLoad) {
        this.appCoverLoad = appCoverLoad;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getSkuCount() {
        return skuCount;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    public void setGoodsCover(String goodsCover) {
        this.goodsCover = goodsCover;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMedicineSpec() {
        return medicineSpec;
    }

    public void setMedicineSpec(String medicineSpec) {
        this.medicineSpec = medicineSpec;
    }

    public int getSkuStock() {
        return skuStock;
    }

    public void setSkuStock(int skuStock) {
        this.skuStock = skuStock;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
