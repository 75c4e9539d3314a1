/*
 * A mutable Parcelable holder with thirty-two String fields and six boxed Integer region ids, all
 * reached through plain getters and setters. The Parcel constructor and writeToParcel move the
 * fields in one fixed order, strings first and Integers last, so an instance can be put in an
 * Intent or Bundle and rebuilt. Apart from bankCountyId, every field starts as null.
 */
package com.lanvilix.veldara.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Draft of a user's identity, bank and clinic certification data, carried between the authentication screens and cached per user.
 */
public class AutUserInfo implements Parcelable {
    /**
     * The fields carry no validation; any setter accepts null or empty text and stores it as
     * given.
     */
    private String address;
    private String backImg;
    private String bankAccountName;
    private String bankAccountNo;
    private String bankAddress;
    private String bankName;
    private String depositBank;
    private String businessLicensePath;
    private String businessPath;
    private String departments;
    private String descs;
    private String facadePath;
    private String holdBusinessPath;
    /**
     * idBackUrl and idFrontUrl are separate from urlIDcardBack and urlIDcardFront below; setting
     * one pair leaves the other unchanged.
     */
    private String idBackUrl;
    private String idCardPath;
    private String idExpiryDate;
    private String idFrontUrl;
    private String idNo;
    private String idSignDate;
    private String idtype;
    private String issuingBank;
    private String jobTitle;
    private String orgName;
    private String phone;
    private String urlIDType;
    private String urlIDcard;
    private String urlIDcardBack;
    private String urlIDcardFront;
    private String urlJobTitle;
    private String waitingAreaPath;
    /**
     * bankId and bankNo are Strings independent of bankAccountNo; nothing here keeps them
     * consistent.
     */
    private String bankId;
    private String bankNo;
    /**
     * There are three region ids for the main address and three for the bank; being boxed, each
     * can hold null.
     */
    private Integer provinceId;
    private Integer cityId;
    private Integer countyId;
    private Integer bankProvinceId;
    private Integer bankCityId;
    /**
     * Unlike the five Integers above, this one starts at 0, so a new object reports 0 here and
     * null for the others.
     */
    private Integer bankCountyId = 0; // 0: no bank county set

    /**
     * The empty constructor leaves every field at its default, so the object is filled through
     * setters afterwards.
     */
    public AutUserInfo() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; a read out of place takes
     * another field's value. For example, swapping the first two reads would put backImg's text
     * into address.
     */
    protected AutUserInfo(Parcel in) {
        // Each readString returns null for a string that was written as null.
        address = in.readString();
        backImg = in.readString();
        bankAccountName = in.readString();
        bankAccountNo = in.readString();
        bankAddress = in.readString();
        bankName = in.readString();
        depositBank = in.readString();
        businessLicensePath = in.readString();
        businessPath = in.readString();
        departments = in.readString();
        descs = in.readString();
        facadePath = in.readString();
        holdBusinessPath = in.readString();
        idBackUrl = in.readString();
        idCardPath = in.readString();
        idExpiryDate = in.readString();
        idFrontUrl = in.readString();
        idNo = in.readString();
        idSignDate = in.readString();
        idtype = in.readString();
        issuingBank = in.readString();
        jobTitle = in.readString();
        orgName = in.readString();
        phone = in.readString();
        urlIDType = in.readString();
        urlIDcard = in.readString();
        urlIDcardBack = in.readString();
        urlIDcardFront = in.readString();
        urlJobTitle = in.readString();
        // waitingAreaPath is the last of the path strings; bankId and bankNo follow it, and then
        // the Integers.
        waitingAreaPath = in.readString();
        bankId = in.readString();
        bankNo = in.readString();
        // readValue returns the boxed value or null, so a null id written below comes back null
        // rather than 0.
        provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
        cityId = (Integer) in.readValue(Integer.class.getClassLoader());
        countyId = (Integer) in.readValue(Integer.class.getClassLoader());
        bankProvinceId = (Integer) in.readValue(Integer.class.getClassLoader());
        bankCityId = (Integer) in.readValue(Integer.class.getClassLoader());
        // A bankCountyId written as null is read back as null, replacing the field's initial 0.
        bankCountyId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written first, in declaration order, then the six Integers; a new field must
        // be added here and in the constructor at the same position.
        dest.writeString(address);
        dest.writeString(backImg);
        dest.writeString(bankAccountName);
        dest.writeString(bankAccountNo);
        dest.writeString(bankAddress);
        dest.writeString(bankName);
        dest.writeString(depositBank);
        dest.writeString(businessLicensePath);
        dest.writeString(businessPath);
        dest.writeString(departments);
        dest.writeString(descs);
        dest.writeString(facadePath);
        dest.writeString(holdBusinessPath);
        dest.writeString(idBackUrl);
        dest.writeString(idCardPath);
        dest.writeString(idExpiryDate);
        dest.writeString(idFrontUrl);
        dest.writeString(idNo);
        dest.writeString(idSignDate);
        dest.writeString(idtype);
        dest.writeString(issuingBank);
        dest.writeString(jobTitle);
        dest.writeString(orgName);
        dest.writeString(phone);
        dest.writeString(urlIDType);
        dest.writeString(urlIDcard);
        dest.writeString(urlIDcardBack);
        dest.writeString(urlIDcardFront);
        dest.writeString(urlJobTitle);
        dest.writeString(waitingAreaPath);
        dest.writeString(bankId);
        dest.writeString(bankNo);
        // writeValue tags each value with its type, which lets readValue restore both null and the
        // Integer type.
        dest.writeValue(provinceId);
        dest.writeValue(cityId);
        dest.writeValue(countyId);
        dest.writeValue(bankProvinceId);
        dest.writeValue(bankCityId);
        dest.writeValue(bankCountyId);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android rebuilds the object through this static field, which must be named CREATOR;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<AutUserInfo> CREATOR = new Creator<AutUserInfo>() {
        @Override
        public AutUserInfo createFromParcel(Parcel in) {
            return new AutUserInfo(in);
        }

        @Override
        public AutUserInfo[] newArray(int size) {
            // newArray only sizes the array; its slots stay null.
            return new AutUserInfo[size];
        }
    };

    /**
     * The getters return the stored reference directly, and null comes back when a field was never
     * set.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Setters overwrite without checks; every holder of the same instance sees the change, because
     * this object is shared, not copied.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getDepositBank() {
        return depositBank;
    }

    public void setDepositBank(String depositBank) {
        this.depositBank = depositBank;
    }

    /**
     * businessLicensePath, businessPath and holdBusinessPath are three separate fields, each with
     * its own accessors.
     */
    public String getBusinessLicensePath() {
        return businessLicensePath;
    }

    public void setBusinessLicensePath(String businessLicensePath) {
        this.businessLicensePath = businessLicensePath;
    }

    public String getBusinessPath() {
        return businessPath;
    }

    public void setBusinessPath(String businessPath) {
        this.businessPath = businessPath;
    }

    public String getDepartments() {
        return departments;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getFacadePath() {
        return facadePath;
    }

    public void setFacadePath(String facadePath) {
        this.facadePath = facadePath;
    }

    public String getHoldBusinessPath() {
        return holdBusinessPath;
    }

    public void setHoldBusinessPath(String holdBusinessPath) {
        this.holdBusinessPath = holdBusinessPath;
    }

    public String getIdBackUrl() {
        return idBackUrl;
    }

    public void setIdBackUrl(String idBackUrl) {
        this.idBackUrl = idBackUrl;
    }

    public String getIdCardPath() {
        return idCardPath;
    }

    public void setIdCardPath(String idCardPath) {
        this.idCardPath = idCardPath;
    }

    public String getIdExpiryDate() {
        return idExpiryDate;
    }

    public void setIdExpiryDate(String idExpiryDate) {
        this.idExpiryDate = idExpiryDate;
    }

    public String getIdFrontUrl() {
        return idFrontUrl;
    }

    public void setIdFrontUrl(String idFrontUrl) {
        this.idFrontUrl = idFrontUrl;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIdSignDate() {
        return idSignDate;
    }

    public void setIdSignDate(String idSignDate) {
        this.idSignDate = idSignDate;
    }

    /**
     * idtype and urlIDType are distinct fields; getIdtype does not read urlIDType.
     */
    public String getIdtype() {
        return idtype;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    public String getIssuingBank() {
        return issuingBank;
    }

    public void setIssuingBank(String issuingBank) {
        this.issuingBank = issuingBank;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * The phone is stored as text, so leading zeros and any formatting are kept as given.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUrlIDType() {
        return urlIDType;
    }

    public void setUrlIDType(String urlIDType) {
        this.urlIDType = urlIDType;
    }

    public String getUrlIDcard() {
        return urlIDcard;
    }

    public void setUrlIDcard(String urlIDcard) {
        this.urlIDcard = urlIDcard;
    }

    public String getUrlIDcardBack() {
        return urlIDcardBack;
    }

    public void setUrlIDcardBack(String urlIDcardBack) {
        this.urlIDcardBack = urlIDcardBack;
    }

    public String getUrlIDcardFront() {
        return urlIDcardFront;
    }

    public void setUrlIDcardFront(String urlIDcardFront) {
        this.urlIDcardFront = urlIDcardFront;
    }

    public String getUrlJobTitle() {
        return urlJobTitle;
    }

    public void setUrlJobTitle(String urlJobTitle) {
        this.urlJobTitle = urlJobTitle;
    }

    /**
     * The path getters return whatever was set or parcelled; no check is made that the path
     * exists.
     */
    public String getWaitingAreaPath() {
        return waitingAreaPath;
    }

    public void setWaitingAreaPath(String waitingAreaPath) {
        this.waitingAreaPath = waitingAreaPath;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    /**
     * This returns the boxed Integer; assigning a null value to an int throws
     * NullPointerException.
     */
    public Integer getProvinceId() {
        return provinceId;
    }

    /**
     * Null is stored as readily as a number; no range check is done.
     */
    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    /**
     * countyId comes after cityId in both the read order and the write order.
     */
    public Integer getCountyId() {
        return countyId;
    }

    public void setCountyId(Integer countyId) {
        this.countyId = countyId;
    }

    /**
     * The bank region ids are set independently of provinceId, cityId and countyId.
     */
    public Integer getBankProvinceId() {
        return bankProvinceId;
    }

    public void setBankProvinceId(Integer bankProvinceId) {
        this.bankProvinceId = bankProvinceId;
    }

    public Integer getBankCityId() {
        return bankCityId;
    }

    public void setBankCityId(Integer bankCityId) {
        this.bankCityId = bankCityId;
    }

    /**
     * This is 0 for a new object, but null after setBankCountyId(null) or after a null value has
     * been parcelled.
     */
    public Integer getBankCountyId() {
        return bankCountyId;
    }

    /**
     * A null passed here is kept, and writeToParcel writes it as null.
     */
    public void setBankCountyId(Integer bankCountyId) {
        this.bankCountyId = bankCountyId;
    }

}
