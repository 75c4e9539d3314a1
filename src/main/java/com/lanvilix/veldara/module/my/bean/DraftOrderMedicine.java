/*
 * One medicine line of a draft order: commodity and serial ids, name, maker, pack unit, unit and
 * units per pack, medicinal type, price, an equivalent amount with its weight unit, and the
 * ordered count. The fields are read through getters only, and there are no setters.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class DraftOrderMedicine implements Serializable {
    private String commodityId;
    private String medicineSerialNo;
    private String commodityName;
    private String manufacturer;
    private String packUnit;
    private String unit;
    /**
     * unitNo and commodityCount are primitive ints, so a value that was never set reads as 0.
     * Check unitNo before dividing by it.
     */
    private int unitNo;
    private String medicinalType;
    private double price;
    private double equivalent;
    private String weightUnit;
    private int commodityCount;

    public String getCommodityId() {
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

    public int getUnitNo() {
        return unitNo;
    }

    public String getMedicinalType() {
        return medicinalType;
    }

    public double getPrice() {
        return price;
    }

    public double getEquivalent() {
        return equivalent;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public int getCommodityCount() {
        return commodityCount;
    }
}
