/*
 * Holds a point as longitude, latitude and address text, with a getter and a setter for each;
 * LocalEvent carries one to say which start or end address to show.
 */
package com.lanvilix.veldara.user.setting.bean;

import java.io.Serializable;

public class UserAddrInfo implements Serializable {
    /**
     * The doubles start at 0.0, so an unset point reads as 0,0.
     */
    private double longitude;
    private double latitude;
    private String address;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
