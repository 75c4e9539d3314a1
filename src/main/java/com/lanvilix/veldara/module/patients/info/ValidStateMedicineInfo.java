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
}
