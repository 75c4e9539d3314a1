package com.lanvilix.veldara.driver.bean;

import java.io.Serializable;

/**
 * Pairs a city code with a city name. It has getters only, so both stay null unless set by field
 * access.
 */
public class CityInfo implements Serializable {
    private String cityCode;
    private String city;

    public String getCityCode() {
        return cityCode;
    }

    public String getCity() {
        return city;
    }
}
