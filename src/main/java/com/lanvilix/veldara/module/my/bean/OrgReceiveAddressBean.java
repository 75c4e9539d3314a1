/*
 * Editable receiving address of an organisation. A screen fills it through the setters, while id,
 * addrType and receiverFullAddress have only getters and must be filled from outside. Region ids
 * are nullable Integers and region names are separate strings. The class never checks that a name
 * matches its id, or that receiverFullAddress agrees with province, city, area and addr. orgId and
 * customerName are write-only: they have setters but no getters, so nothing here reads them back.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

public class OrgReceiveAddressBean implements Serializable {
    /**
     * Primitive int, so an unset flag reads as 0; setDefaultFlag is the only way the class changes
     * it.
     */
    private int defaultFlag;
    private int addrType;
    private String receiveName;
    private String mobile;
    private String receiverFullAddress;
    private Integer provinceId;
    private Integer cityId;
    private Integer areaId;
    private String province;
    private String city;
    private String area;
    private String addr;
    private Integer id;
    /**
     * A long rather than an Integer, so it defaults to 0 and cannot be null.
     */
    private long orgId;
    private String customerName;

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getReceiverFullAddress() {
        return receiverFullAddress;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddr() {
        return addr;
    }

    public Integer getId() {
        return id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }
}
