/*
 * Carries one prescription record's medicine data between Android components, either through a
 * Parcel or through Java serialization. The Parcel constructor and writeToParcel must handle the
 * fields in exactly the same order, and CREATOR connects the two. That order is id, saleTotal,
 * take, useDay, pusage, medicineType, institutionId, totalPrice, orgId, createUserId,
 * processMedicine, processMedicinePrice, processType, processMedicineCount, and last the detail
 * list. It is not the order in which the fields are declared. Adding a field means inserting a
 * read and a write at the same position in both methods.
 */
package com.lanvilix.veldara.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class RecordMedicineResultBean implements Parcelable, Serializable {
    private String id;
    private int saleTotal;//买药数量
    private String useDay;//使用天数
    /**
     * Starts as an empty string only for objects built with the no-arg constructor. The Parcel
     * constructor overwrites it with whatever value was written.
     */
    private String take = "";
    private String medicineType;
    private String institutionId;
    private double totalPrice;
    private int orgId;
    private int createUserId;
    private String pusage;//用法说明
    private int processType;//加工类型
    private String processMedicine;
    private double processMedicinePrice;
    private int processMedicineCount;

    /**
     * Carried by the typed-list calls, so each element goes through RecordMedicineInfo's own
     * Parcelable methods.
     */
    private List<RecordMedicineInfo> detailList;

    public RecordMedicineResultBean() {}

    /**
     * Reads the values back in the order writeToParcel wrote them. Moving any single read, for
     * example swapping useDay and take, would silently place one string in the other's field.
     * Moving a read across an int or double would misalign every value after it.
     */
    protected RecordMedicineResultBean(Parcel in) {
        id = in.readString();
        saleTotal = in.readInt();
        take = in.readString();
        useDay = in.readString();
        pusage = in.readString();
        medicineType = in.readString();
        institutionId = in.readString();
        totalPrice = in.readDouble();
        orgId=in.readInt();
        createUserId = in.readInt();
        processMedicine = in.readString();
        processMedicinePrice =in.readDouble();
        processType = in.readInt();
        processMedicineCount = in.readInt();
        // Builds a new ArrayList through RecordMedicineInfo.CREATOR. This pairs with
        // writeTypedList, so it must remain the final read.
        detailList = in.createTypedArrayList(RecordMedicineInfo.CREATOR);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
    }

    public String getUseDay() {
        return useDay;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    public String getTake() {
        return take;
    }

    public void setTake(String take) {
        this.take = take;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getPusage() {
        return pusage;
    }

    public void setPusage(String pusage) {
        this.pusage = pusage;
    }

    public List<RecordMedicineInfo> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<RecordMedicineInfo> detailList) {
        this.detailList = detailList;
    }

    public String getProcessMedicine() {
        return processMedicine;
    }

    public void setProcessMedicine(String processMedicine) {
        this.processMedicine = processMedicine;
    }

    public double getProcessMedicinePrice() {
        return processMedicinePrice;
    }

    public void setProcessMedicinePrice(double processMedicinePrice) {
        this.processMedicinePrice = processMedicinePrice;
    }

    public int getProcessType() {
        return processType;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public int getProcessMedicineCount() {
        return processMedicineCount;
    }

    public void setProcessMedicineCount(int processMedicineCount) {
        this.processMedicineCount = processMedicineCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(saleTotal);
        dest.writeString(take);
        dest.writeString(useDay);
        dest.writeString(pusage);
        dest.writeString(medicineType);
        dest.writeString(institutionId);
        dest.writeDouble(totalPrice);
        dest.writeInt(orgId);
        dest.writeInt(createUserId);
        dest.writeString(processMedicine);
        dest.writeDouble(processMedicinePrice);
        dest.writeInt(processType);
        dest.writeInt(processMedicineCount);
        dest.writeTypedList(detailList);
    }

    /**
     * Lets the Android framework recreate instances, and arrays of instances, from a Parcel by
     * calling the protected Parcel constructor.
     */
    public static final Creator<RecordMedicineResultBean> CREATOR = new Creator<RecordMedicineResultBean>() {
        @Override
        public RecordMedicineResultBean createFromParcel(Parcel in) {
            return new RecordMedicineResultBean(in);
        }

        @Override
        public RecordMedicineResultBean[] newArray(int size) {
            return new RecordMedicineResultBean[size];
        }
    };
}
