/*
 * Serializable read-only record of a driver's name, plate number and car type; no constructor or
 * setter assigns them, so they start null.
 */
package com.lanvilix.veldara.driver.bean;

import java.io.Serializable;

public class CarInfo implements Serializable {
    private String driverName;
    private String plateNumber;
    private String carType;

    public String getDriverName() {
        return driverName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getCarType() {
        return carType;
    }
}
