/*
 * Models a page of stock-in records. Each entry holds the supplier, total price, creator, creation
 * time, stock state as a code and as text, the stock user and the operate type. Entries are
 * Parcelable: writeToParcel flattens the ten fields in order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Unlike the outer page, entries have a
 * setter for every field.
 */
package com.lanvilix.veldara.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class StockHistoryRootBean implements Serializable {
    /**
     * Null until filled; getList returns this same reference.
     */
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Parcelable {
        private String id;
        /**
         * Boxed, so an entry may have no supplier id; it is sent with writeValue so that the null
         * is kept.
         */
        private Integer supplierOrgId;
        private String supplierOrgName;
        private double totalPrice;
        private String createUserName;
        private String createTime;
        /**
         * stockStatus is the numeric state and stockStatusStr is a separate text field; setting
         * one does not update the other.
         */
        private int stockStatus;
        private String stockStatusStr;
        private String stockUserName;
        private int operateType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getSupplierOrgId() {
            return supplierOrgId;
        }

        public void setSupplierOrgId(Integer supplierOrgId) {
            this.supplierOrgId = supplierOrgId;
        }

        public String getSupplierOrgName() {
            return supplierOrgName;
        }

        public void setSupplierOrgName(String supplierOrgName) {
            this.supplierOrgName = supplierOrgName;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getStockStatus() {
            return stockStatus;
        }

        public void setStockStatus(int stockStatus) {
            this.stockStatus = stockStatus;
        }

        public String getStockStatusStr() {
            return stockStatusStr;
        }

        public void setStockStatusStr(String stockStatusStr) {
            this.stockStatusStr = stockStatusStr;
        }

        public String getStockUserName() {
            return stockUserName;
        }

        public void setStockUserName(String stockUserName) {
            this.stockUserName = stockUserName;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public ListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, supplierOrgId, supplierOrgName, totalPrice, createUserName, createTime,
         * stockStatus, stockStatusStr, stockUserName and operateType in that order; the Parcel
         * constructor must match it field for field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            // writeValue tags the value's type first, so a null supplierOrgId is written as null
            // instead of failing.
            dest.writeValue(this.supplierOrgId);
            dest.writeString(this.supplierOrgName);
            dest.writeDouble(this.totalPrice);
            dest.writeString(this.createUserName);
            dest.writeString(this.createTime);
            dest.writeInt(this.stockStatus);
            dest.writeString(this.stockStatusStr);
            dest.writeString(this.stockUserName);
            dest.writeInt(this.operateType);
        }

        /**
         * Reads the fields back in the write order. The Parcel holds no names, so a read placed
         * out of turn would, for example, put the supplier name into createUserName and shift
         * every later field.
         */
        protected ListBean(Parcel in) {
            this.id = in.readString();
            // Returns the Integer that was written, or null if null was written; with a supplier
            // id of 7, the entry gets 7 back.
            this.supplierOrgId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.supplierOrgName = in.readString();
            this.totalPrice = in.readDouble();
            this.createUserName = in.readString();
            this.createTime = in.readString();
            this.stockStatus = in.readInt();
            this.stockStatusStr = in.readString();
            this.stockUserName = in.readString();
            this.operateType = in.readInt();
        }

        /**
         * Android looks up this field by its name to rebuild entries; createFromParcel hands the
         * Parcel to the protected constructor.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
