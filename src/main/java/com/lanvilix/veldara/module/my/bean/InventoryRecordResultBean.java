/*
 * Wraps one page of stock-take records: list holds the rows and total a separate count, which the
 * class never compares with the list size. Each row, ListBean, can travel through an Android
 * Parcel. writeToParcel writes its nine fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Row setters let a
 * screen build or edit a row before parcelling it.
 */
package com.lanvilix.veldara.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class InventoryRecordResultBean implements Serializable {
    /**
     * Nothing in the class assigns this list, so it stays null unless filled from outside; check
     * it before iterating.
     */
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Mutable row with a public no-argument constructor for building by hand and a protected
     * Parcel constructor used only for unparcelling.
     */
    public static class ListBean implements Parcelable {
        private String id;
        private String inventoryNo;
        private String createTime;
        private String operateName;
        private int inventoryType;
        private int typeCount;
        private double medicineCount;
        private double medicinePrice;
        private double medicineCost;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInventoryNo() {
            return inventoryNo;
        }

        public void setInventoryNo(String inventoryNo) {
            this.inventoryNo = inventoryNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOperateName() {
            return operateName;
        }

        public void setOperateName(String operateName) {
            this.operateName = operateName;
        }

        public int getInventoryType() {
            return inventoryType;
        }

        public void setInventoryType(int inventoryType) {
            this.inventoryType = inventoryType;
        }

        public int getTypeCount() {
            return typeCount;
        }

        public void setTypeCount(int typeCount) {
            this.typeCount = typeCount;
        }

        public double getMedicineCount() {
            return medicineCount;
        }

        public void setMedicineCount(double medicineCount) {
            this.medicineCount = medicineCount;
        }

        public double getMedicinePrice() {
            return medicinePrice;
        }

        public void setMedicinePrice(double medicinePrice) {
            this.medicinePrice = medicinePrice;
        }

        public double getMedicineCost() {
            return medicineCost;
        }

        public void setMedicineCost(double medicineCost) {
            this.medicineCost = medicineCost;
        }

        public ListBean() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the parcel layout: the Parcel constructor must read the same types in
            // the same sequence, or every later field is misread. Null strings come back as null.
            // A new field must be added at the same position in both methods.
            dest.writeString(this.id);
            dest.writeString(this.inventoryNo);
            dest.writeString(this.createTime);
            dest.writeString(this.operateName);
            dest.writeInt(this.inventoryType);
            dest.writeInt(this.typeCount);
            dest.writeDouble(this.medicineCount);
            dest.writeDouble(this.medicinePrice);
            dest.writeDouble(this.medicineCost);
        }

        /**
         * Mirror of writeToParcel: reads four strings, then two ints, then three doubles.
         */
        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.inventoryNo = in.readString();
            this.createTime = in.readString();
            this.operateName = in.readString();
            this.inventoryType = in.readInt();
            this.typeCount = in.readInt();
            this.medicineCount = in.readDouble();
            this.medicinePrice = in.readDouble();
            this.medicineCost = in.readDouble();
        }

        /**
         * Parcelable requires this static field by name; Android uses it to rebuild ListBean
         * instances and arrays.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of null slots of the requested size for the framework to fill.
                return new ListBean[size];
            }
        };
    }
}
