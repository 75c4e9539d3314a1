package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class DraftOrderMedicine implements Serializable {
    private Integer commodityId;
    private String medicineSerialNo;
    private String commodityName;
    private String manufacturer;
    private String packUnit;
    private String unit;
    private String unitNo;
    private int medicinalType;
    private double price;
    private String equivalent;
    private String weightUnit;
    private int commodityCount;

    public Integer getCommodityId() {
        return commodityId;
    }

    public String getMedicineSerialNo() {
        return medicineSerialNo;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public int getMedicinalType() {
        return medicinalType;
    }

    public double getPrice() {
        return price;
    }

    public String getEquivalent() {
        return equivalent;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public int getCommodityCount() {
        return commodityCount;
    }
}
