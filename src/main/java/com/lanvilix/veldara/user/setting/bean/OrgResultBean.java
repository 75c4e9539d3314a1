/*
 * A Parcelable organisation record. The Parcel constructor reads sixteen fields in exactly the
 * order writeToParcel writes them, and the nullable Long and Integer fields go through writeValue
 * and readValue. Most fields have only getters; only the four image paths can be changed after
 * creation.
 */
package com.lanvilix.veldara.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Passed in intents as a Parcelable (its readers use getParcelableExtra); the id is read back with getLongExtra. */
public class OrgResultBean implements Parcelable {
    private Long id;
    private String orgName;
    private String phone;
    /**
     * These are boxed Integer ids, so null is possible and survives parcelling.
     */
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

    public OrgResultBean() {
    }

    protected OrgResultBean(Parcel in) {
        // readValue and writeValue keep a null id null instead of forcing it to 0, so a null id
        // reaches getId as null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        orgName = in.readString();
        phone = in.readString();
        // The read order must match the write order below (province, county, city), or the three
        // ids would swap.
        provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
        countyId = (Integer) in.readValue(Integer.class.getClassLoader());
        cityId = (Integer) in.readValue(Integer.class.getClassLoader());
        clinicOrgTypeName = in.readString();
        subject = in.readString();
        orgAddress = in.readString();
        facadePath = in.readString();
        waitingAreaPath = in.readString();
        businessPath = in.readString();
        holdBusinessPath = in.readString();
        idCardPath = in.readString();
        backImg = in.readString();
        businessLicensePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here has a matching read above at the same position; a new field must be
        // added to both at the same place.
        dest.writeValue(id);
        dest.writeString(orgName);
        dest.writeString(phone);
        dest.writeValue(provinceId);
        dest.writeValue(countyId);
        dest.writeValue(cityId);
        dest.writeString(clinicOrgTypeName);
        dest.writeString(subject);
        dest.writeString(orgAddress);
        dest.writeString(facadePath);
        dest.writeString(waitingAreaPath);
        dest.writeString(businessPath);
        dest.writeString(holdBusinessPath);
        dest.writeString(idCardPath);
        dest.writeString(backImg);
        dest.writeString(businessLicensePath);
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
    public static final Creator<OrgResultBean> CREATOR = new Creator<OrgResultBean>() {
        @Override
        public OrgResultBean createFromParcel(Parcel in) {
            return new OrgResultBean(in);
        }

        @Override
        public OrgResultBean[] newArray(int size) {
            return new OrgResultBean[size];
        }
    };

    /**
     * This returns a boxed value, so unboxing a null id to a long throws NullPointerException.
     */
    public Long getId() {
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

    /**
     * These are the only setters; in the shown code the other fields are set only by the Parcel
     * constructor.
     */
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
