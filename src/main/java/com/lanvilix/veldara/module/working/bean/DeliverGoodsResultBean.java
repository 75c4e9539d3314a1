/*
 * Serializable page of delivery entries with a separate total. Each ListBean carries identifiers,
 * an order status, the delivering organization, receiver contact details, five money amounts,
 * express details, a user name, creation time and time value, and acceptStation text and time.
 * Entries can be flattened into an Android Parcel. writeToParcel emits all 21 fields in
 * declaration order and the Parcel constructor reads them back in the same order, handling
 * deliveryOrgId as a nullable value.
 */
package com.lanvilix.veldara.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class DeliverGoodsResultBean implements Serializable {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Every field has a public setter, so an entry can be changed after it is read, for example to
     * update orderStatus, without rebuilding it.
     */
    public static class ListBean implements Parcelable {
        private String id;
        private String orderId;
        /**
         * orderStatus is a plain int with no named values in this class; it defaults to 0.
         */
        private int orderStatus;
        /**
         * This is the only nullable number in the entry, so it needs writeValue and readValue, not
         * writeLong and readLong.
         */
        private Long deliveryOrgId;
        private String deliveryOrgName;
        private String receiver;
        private String receiverPhone;
        private String receiveAddress;
        /**
         * The five amounts are independent doubles, and nothing here computes payMoney from the
         * other four, so it is stored as received. Being doubles, sums of them can carry binary
         * rounding error; for example 0.1 + 0.2 gives 0.30000000000000004, so format values before
         * display.
         */
        private double totalMoney;
        private double couponMoney;
        private double derateMoney;
        private double postage;
        private double payMoney;
        private String expressName;
        private String chineseCharacter;
        private String expressNumber;
        private String userName;
        private String createTime;
        /**
         * time is an int distinct from the createTime string, and its unit is not defined in this
         * class.
         */
        private int time;
        private String acceptStationContext;
        private String acceptStationTime;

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

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public Long getDeliveryOrgId() {
            return deliveryOrgId;
        }

        public void setDeliveryOrgId(Long deliveryOrgId) {
            this.deliveryOrgId = deliveryOrgId;
        }

        public String getDeliveryOrgName() {
            return deliveryOrgName;
        }

        public void setDeliveryOrgName(String deliveryOrgName) {
            this.deliveryOrgName = deliveryOrgName;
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

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public void setReceiveAddress(String receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public double getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(double couponMoney) {
            this.couponMoney = couponMoney;
        }

        public double getDerateMoney() {
            return derateMoney;
        }

        public void setDerateMoney(double derateMoney) {
            this.derateMoney = derateMoney;
        }

        public double getPostage() {
            return postage;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public String getExpressName() {
            return expressName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public String getChineseCharacter() {
            return chineseCharacter;
        }

        public void setChineseCharacter(String chineseCharacter) {
            this.chineseCharacter = chineseCharacter;
        }

        public String getExpressNumber() {
            return expressNumber;
        }

        public void setExpressNumber(String expressNumber) {
            this.expressNumber = expressNumber;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getAcceptStationContext() {
            return acceptStationContext;
        }

        public void setAcceptStationContext(String acceptStationContext) {
            this.acceptStationContext = acceptStationContext;
        }

        public String getAcceptStationTime() {
            return acceptStationTime;
        }

        public void setAcceptStationTime(String acceptStationTime) {
            this.acceptStationTime = acceptStationTime;
        }

        /**
         * Leaves all strings and deliveryOrgId null and all numbers at 0.
         */
        public ListBean() {
        }

        /**
         * Mirrors writeToParcel field for field. readValue with Long's class loader returns the
         * Long written by writeValue, or null if null was written, and the cast restores the boxed
         * type. Reading it with readLong instead would desynchronize the stream, because
         * writeValue also writes a type tag.
         */
        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.orderId = in.readString();
            this.orderStatus = in.readInt();
            this.deliveryOrgId = (Long) in.readValue(Long.class.getClassLoader());
            this.deliveryOrgName = in.readString();
            this.receiver = in.readString();
            this.receiverPhone = in.readString();
            this.receiveAddress = in.readString();
            this.totalMoney = in.readDouble();
            this.couponMoney = in.readDouble();
            this.derateMoney = in.readDouble();
            this.postage = in.readDouble();
            this.payMoney = in.readDouble();
            this.expressName = in.readString();
            this.chineseCharacter = in.readString();
            this.expressNumber = in.readString();
            this.userName = in.readString();
            this.createTime = in.readString();
            this.time = in.readInt();
            this.acceptStationContext = in.readString();
            this.acceptStationTime = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.orderId);
            dest.writeInt(this.orderStatus);
            // writeValue tolerates a null Long and records its type, which a primitive writeLong
            // cannot do.
            dest.writeValue(this.deliveryOrgId);
            dest.writeString(this.deliveryOrgName);
            dest.writeString(this.receiver);
            dest.writeString(this.receiverPhone);
            dest.writeString(this.receiveAddress);
            dest.writeDouble(this.totalMoney);
            dest.writeDouble(this.couponMoney);
            dest.writeDouble(this.derateMoney);
            dest.writeDouble(this.postage);
            dest.writeDouble(this.payMoney);
            dest.writeString(this.expressName);
            dest.writeString(this.chineseCharacter);
            dest.writeString(this.expressNumber);
            dest.writeString(this.userName);
            dest.writeString(this.createTime);
            dest.writeInt(this.time);
            dest.writeString(this.acceptStationContext);
            dest.writeString(this.acceptStationTime);
        }

        /**
         * Android requires this public static CREATOR to unparcel entries, including inside lists
         * and arrays; newArray only allocates, leaving every slot null.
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
