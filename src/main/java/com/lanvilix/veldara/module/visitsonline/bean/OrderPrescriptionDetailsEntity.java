package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;

/**
 * One medicine line of a prescription under review (names, usage, units, count and prices).
 */
public class OrderPrescriptionDetailsEntity implements Serializable {
    private String medicinalSerialNo;
    private String medicinalName;
    private String medicineType;
    private String pusage;
    private String useDay;
    private String unit;
    private String saleUnit;
    private int saleTotal;
    private String unitNo;
    private String packUnit;
    private String medicinalUnit;
    private String useOnce;
    private String eatUnit;
    private String eatOnce;
    private String equivalent;
    private String weightUnit;
    private String netWeight;
    private double price;
    private double totalPrice;
    private int medicineCount;
    private int sort;
    private double centerPurchasePrice;
    private double cost;
    private int operateType;

    public String getMedicinalSerialNo() {
        return medicinalSerialNo;
    }

    public void setMedicinalSerialNo(String medicinalSerialNo) {
        this.medicinalSerialNo = medicinalSerialNo;
    }

    public String getMedicinalName() {
        return medicinalName;
    }

    public void setMedicinalName(String medicinalName) {
        this.medicinalName = medicinalName;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getPusage() {
        return pusage;
    }

    public void setPusage(String pusage) {
        this.pusage = pusage;
    }

    public String getUseDay() {
        return useDay;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSaleUnit() {
        return saleUnit;
    }

    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    public int getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public void setPackUnit(String packUnit) {
        this.packUnit = packUnit;
    }

    public String getMedicinalUnit() {
        return medicinalUnit;
    }

    public void setMedicinalUnit(String medicinalUnit) {
        this.medicinalUnit = medicinalUnit;
    }

    public String getUseOnce() {
        return useOnce;
    }

    public void setUseOnce(String useOnce) {
        this.useOnce = useOnce;
    }

    public String getEatUnit() {
        return eatUnit;
    }

    public void setEatUnit(String eatUnit) {
        this.eatUnit = eatUnit;
    }

    public String getEatOnce() {
        return eatOnce;
    }

    public void setEatOnce(String eatOnce) {
        this.eatOnce = eatOnce;
    }

    public String getEquivalent() {
        return equivalent;
    }

    public void setEquivalent(String equivalent) {
        this.equivalent = equivalent;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(String netWeight) {
        this.netWeight = netWeight;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getMedicineCount() {
        return medicineCount;
    }

    public void setMedicineCount(int medicineCount) {
        this.medicineCount = medicineCount;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public double getCenterPurchasePrice() {
        return centerPurchasePrice;
    }

    public void setCenterPurchasePrice(double centerPurchasePrice) {
        this.centerPurchasePrice = centerPurchasePrice;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
