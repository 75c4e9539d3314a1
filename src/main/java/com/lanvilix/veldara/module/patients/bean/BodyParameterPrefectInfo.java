/*
 * Plain data holder for an organisation's profile: name, address, phone, region ids, type and
 * approval flags, and several path strings. It has no constructor or methods, so every field
 * starts null and is filled by direct assignment.
 */
package com.lanvilix.veldara.module.patients.bean;

public class BodyParameterPrefectInfo {
    public String backImg;

    public Integer approvalStatus;
    public String businessLicensePath;
    public  String businessPath;
    public  Integer cityId;
        public  String clinicOrgTypeName;
    public  Integer countyId;
    public  String facadePath;
    public  String fixedPoInteger;
    public  String holdBusinessPath;
    public  Long id;
    public  String idCardPath;
    public  Integer isFirst;
    public  Integer isMedicalLicense;
    public  String memo;
    public  String orgAddress;
    public  String orgName;
    public  Integer orgType;
    public  String otherPath;
    public  String phone;
    public  Integer provinceId;
    public  String sectionPath;
    public  String shangbao;
    public  String subject;
    public  String waitingAreaPath;


}
