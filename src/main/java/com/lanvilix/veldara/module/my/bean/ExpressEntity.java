/*
 * Freight-query parameters: organization and region ids, commodity count, type name, maker and
 * order price, each with a getter and setter. Every field is a boxed type, so a field never set
 * stays null rather than 0. This keeps an unset value apart from a real zero.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

/**
 * 运费查询参数
 */
public class ExpressEntity implements Serializable {
    private Integer orgId;
    /**
     * countryId comes before the province, city and county ids, giving four region levels that can
     * each be set on their own.
     */
    private Integer countryId;
    private Integer provinceId;
    private Integer cityId;
    private Integer countyId;
    private Integer commodityCount;
    private String typeName;
    private String manufacturer;
    /**
     * orderPrice is a Double, so setOrderPrice autoboxes a primitive argument. Reading
     * getOrderPrice into a double throws NullPointerException when it was never set.
     */
    private Double orderPrice;

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getCountyId() {
        return countyId;
    }

    public void setCountyId(Integer countyId) {
        this.countyId = countyId;
    }

    public Integer getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(Integer commodityCount) {
        this.commodityCount = commodityCount;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public Double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(Double orderPrice) {
        this.orderPrice = orderPrice;
    }
}
