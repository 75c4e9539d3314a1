/*
 * Carries a subset of a prescription order's values between Android components as a Parcelable:
 * price, patient summary text, medicine type, illness text, institution id and signature image,
 * plus a where flag. writeToParcel and the Parcel constructor handle these eight fields in one
 * shared order, and CREATOR rebuilds instances from that order.
 */
package com.lanvilix.veldara.module.visitsonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PatientEntity implements Parcelable {
    private double totalPrice;
    private String userInfo;
    private String medicineType;
    private String illnessReason;
    private String illnessResult;
    private String institutionId;
    private String signImg;
    /**标志位, 用来区分结果来自哪个页面**/
    private int where=-1;

    public PatientEntity() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Changing either side alone shifts
     * every later value into the wrong field.
     */
    public PatientEntity(Parcel in) {
        this.totalPrice = in.readDouble();
        this.userInfo = in.readString();
        this.medicineType = in.readString();
        this.illnessReason = in.readString();
        this.illnessResult = in.readString();
        this.institutionId = in.readString();
        this.signImg = in.readString();
        this.where = in.readInt();
    }

    public int getWhere() {
        return where;
    }

    public void setWhere(int where) {
        this.where = where;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.totalPrice);
        dest.writeString(this.userInfo);
        dest.writeString(this.medicineType);
        dest.writeString(this.illnessReason);
        dest.writeString(this.illnessResult);
        dest.writeString(this.institutionId);
        dest.writeString(this.signImg);
        dest.writeInt(this.where);
    }

    /**
     * Returns 0 because only primitives and strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable machinery looks up this static field by name when it rebuilds
     * PatientEntity objects and arrays.
     */
    public static final Creator<PatientEntity> CREATOR = new Creator<PatientEntity>() {
        @Override
        public PatientEntity createFromParcel(Parcel source) {
            return new PatientEntity(source);
        }

        @Override
        public PatientEntity[] newArray(int size) {
            return new PatientEntity[size];
        }
    };

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getIllnessReason() {
        return illnessReason;
    }

    public void setIllnessReason(String illnessReason) {
        this.illnessReason = illnessReason;
    }

    public String getIllnessResult() {
        return illnessResult;
    }

    public void setIllnessResult(String illnessResult) {
        this.illnessResult = illnessResult;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }
}
