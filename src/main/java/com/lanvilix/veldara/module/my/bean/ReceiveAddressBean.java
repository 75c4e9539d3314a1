package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class ReceiveAddressBean implements Serializable {
    private String name;
    private String phone;
    private String address;
    private String isDefault;
    private String detail;
    private String provinceName;
    private Integer provinceId;
    private String cityName;
    private Integer cityId;
    private String countyName;
    private Integer countyId;
    private Integer id;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getDetail() {
        return detail;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public String getCityName() {
        return cityName;
    }

    public Integer getCityId() {
        return cityId;
    }

    public String getCountyName() {
        return countyName;
    }

    public Integer getCountyId() {
        return countyId;
    }

    public Integer getId() {
        return id;
    }
}
