package com.lanvilix.veldara.user.setting.bean;

import java.io.Serializable;

public class OrgResultBean implements Serializable {
    private Integer id;
    private String orgName;
    private String phone;
    private Integer provinceId;
    private Integer countyId;
    private Integer cityId;
    private String clinicOrgTypeName;
    private String subject;
    private String orgAddress;
    private String facadePath;
    private String waitingAreaPath;
    private String businessPath;
    private String holdBusinessPath;
    private String idCardPath;
    private String backImg;
    private String businessLicensePath;

    public Integer getId() {
        return id;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public Integer getCountyId() {
        return countyId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public String getClinicOrgTypeName() {
        return clinicOrgTypeName;
    }

    public String getSubject() {
        return subject;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public String getFacadePath() {
        return facadePath;
    }

    public String getWaitingAreaPath() {
        return waitingAreaPath;
    }

    public String getBusinessPath() {
        return businessPath;
    }

    public String getHoldBusinessPath() {
        return holdBusinessPath;
    }

    public String getIdCardPath() {
        return idCardPath;
    }

    public String getBackImg() {
        return backImg;
    }

    public String getBusinessLicensePath() {
        return businessLicensePath;
    }

    public void setBusinessPath(String businessPath) {
        this.businessPath = businessPath;
    }

    public void setHoldBusinessPath(String holdBusinessPath) {
        this.holdBusinessPath = holdBusinessPath;
    }

    public void setFacadePath(String facadePath) {
        this.facadePath = facadePath;
    }

    public void setWaitingAreaPath(String waitingAreaPath) {
        this.waitingAreaPath = waitingAreaPath;
    }
}
