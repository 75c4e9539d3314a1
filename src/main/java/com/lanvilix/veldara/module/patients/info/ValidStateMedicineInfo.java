package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;

public class ValidStateMedicineInfo implements Serializable {
    private int status;
    private String fullName;
    private String medicineId;
    private double retailPrice;
    private Integer stock;

    public int getStatus() {
        return status;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMedicineId() {
        return medicineId;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public Integer getStock() {
        return stock;
    }

    // fastjson fills the stock check's answer through setters
    public void setStatus(int status) {
        this.status = status;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setMedicineId(String medicineId) {
        this.medicineId = medicineId;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }
}
