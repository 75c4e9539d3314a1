/*
 * Address save body that stores each region level as both a name and a nullable id. Any field left
 * unset stays null.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * 保存收货地址：id 为 null 时新增，否则修改该地址
 */
public class BodyParameterSaveAddress {
    public Integer id;
    public String name;
    public String phone;
    public String detail;
    public String provinceName;
    public Integer provinceId;
    public String cityName;
    public Integer cityId;
    public String countyName;
    public Integer countyId;
    public Integer isDefault;
}
