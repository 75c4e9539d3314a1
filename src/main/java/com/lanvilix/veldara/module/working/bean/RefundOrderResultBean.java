/*
 * One page of purchase return records plus a separate total. Each ListBean is one return, with its
 * order id, shown state, receiving org, time, price, refundStatus and delivery details. It
 * implements Parcelable so it can pass between Android components. writeToParcel and the Parcel
 * constructor walk the eleven fields in one shared order, and that order must stay identical in
 * both.
 */
package com.lanvilix.veldara.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class RefundOrderResultBean implements Serializable {
    private List<ListBean> list;
    /**
     * Not computed from list: a page of 10 returns may carry a total of 35.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Every field has a getter and a setter, so a return can be edited before it is written to a
     * Parcel.
     */
    public static class ListBean implements Parcelable {
        private String id;
        private String orderId;
        private String appShowState;
        private String receiveOrgName;
        private String createTime;
        private double totalPrice;
        private int refundStatus;
        private String regionName;
        private String receiveAddress;
        private String receiver;
        private String receiverPhone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getAppShowState() {
            return appShowState;
        }

        public void setAppShowState(String appShowState) {
            this.appShowState = appShowState;
        }

        public String getReceiveOrgName() {
            return receiveOrgName;
        }

        public void setReceiveOrgName(String receiveOrgName) {
            this.receiveOrgName = receiveOrgName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public void setReceiveAddress(String receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        /**
         * Empty return: the strings are null, totalPrice is 0.0 and refundStatus is 0.
         */
        public ListBean() {
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes five strings, then the double and the int, then four more strings; the
         * constructor reads in exactly this order. If totalPrice and refundStatus were swapped in
         * only one method, eight bytes would be read where four were written, shifting regionName
         * and every field after it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.orderId);
            dest.writeString(this.appShowState);
            dest.writeString(this.receiveOrgName);
            dest.writeString(this.createTime);
            dest.writeDouble(this.totalPrice);
            dest.writeInt(this.refundStatus);
            dest.writeString(this.regionName);
            dest.writeString(this.receiveAddress);
            dest.writeString(this.receiver);
            dest.writeString(this.receiverPhone);
        }

        /**
         * Rebuilds a return from a Parcel made by writeToParcel; each read consumes the next
         * value, and a null string comes back as null.
         */
        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.orderId = in.readString();
            this.appShowState = in.readString();
            this.receiveOrgName = in.readString();
            this.createTime = in.readString();
            this.totalPrice = in.readDouble();
            this.refundStatus = in.readInt();
            this.regionName = in.readString();
            this.receiveAddress = in.readString();
            this.receiver = in.readString();
            this.receiverPhone = in.readString();
        }

        /**
         * Android finds this public static field by the name CREATOR to rebuild ListBean
         * instances, for example from an Intent extra; newArray returns an array of nulls for the
         * caller to fill.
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
