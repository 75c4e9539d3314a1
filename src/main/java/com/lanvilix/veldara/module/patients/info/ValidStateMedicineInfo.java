package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;

public class ValidStateMedicineInfo implements Serializable {
    private int status;
    private String fullName;
    private Integer medicineId;
    private double retailPrice;
    private String stock;

    public int getStatus() {
        return status;
    }

    public String getFullName() {
        return fullName;
    }

    public Integer getMedicineId() {
        return medicineId;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public String getStock() {
        return stock;
    }
}
