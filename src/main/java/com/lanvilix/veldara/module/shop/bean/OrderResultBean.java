/*
 * Holds one page of shop orders plus a count, with each order as a ListBean that can be put into
 * an Intent. ListBean writes its 22 scalar fields and then its detail list to a Parcel, and the
 * Parcel constructor reads them back in the same order through CREATOR. The two lists of calls
 * must stay in step, because Parcel values are read by position, not by name.
 */
package com.lanvilix.veldara.module.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商城订单分页结果。订单状态 orderStatus：0待付款，1待发货，2待收货，3已收货；明细为购物车同款的 TorderDetailsBean
 */
public class OrderResultBean implements Serializable {
    private List<ListBean> list;
    /**
     * Count sent alongside the page; it is not derived from the list's size.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Parcelable, so activities such as SelectRefundTypeActivity can pass an order through Intent
     * extras.
     */
    public static class ListBean implements Parcelable {
        private int id;
        private String orderNo;
        private int orderStatus;
        private String orderStatusStr;
        private String createTime;
        private String payTime;
        private String deliveTime;
        private String closeTime;
        private String descs;
        private int isIntegralPay;
        private double couponPrice;
        private int userCouponId;
        private double totalMoney;
        private double postage;
        private double payMoney;
        private double refundActualMoney;
        private double refundMoney;
        private int refundStatus;
        private int refundType;
        private String receiver;
        private String receiverPhone;
        private String receiverAddress;
        /**
         * Starts as an empty list, but unparcelling replaces it with whatever was written, so a
         * list written as null comes back null.
         */
        private List<ShopCarBean.TorderDetailsBean> torderDetails = new ArrayList<>();

        /**
         * Needed because declaring the Parcel constructor removes Java's implicit no-argument one.
         */
        public ListBean() {
        }

        public int getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        /**
         * orderStatus and descs are the only fields with setters, so they are the only values that
         * can change on an existing instance.
         */
        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatusStr() {
            return orderStatusStr;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getDeliveTime() {
            return deliveTime;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public int getIsIntegralPay() {
            return isIntegralPay;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public int getUserCouponId() {
            return userCouponId;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public double getPostage() {
            return postage;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public double getRefundActualMoney() {
            return refundActualMoney;
        }

        public double getRefundMoney() {
            return refundMoney;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public int getRefundType() {
            return refundType;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public List<ShopCarBean.TorderDetailsBean> getTorderDetails() {
            return torderDetails;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of writes is the format: inserting a String after orderNo here without the
            // same read in ListBean(Parcel) would shift every later read, so orderStatus would be
            // read from the new string's data.
            dest.writeInt(this.id);
            dest.writeString(this.orderNo);
            dest.writeInt(this.orderStatus);
            dest.writeString(this.orderStatusStr);
            dest.writeString(this.createTime);
            dest.writeString(this.payTime);
            dest.writeString(this.deliveTime);
            dest.writeString(this.closeTime);
            dest.writeString(this.descs);
            dest.writeInt(this.isIntegralPay);
            dest.writeDouble(this.couponPrice);
            dest.writeInt(this.userCouponId);
            dest.writeDouble(this.totalMoney);
            dest.writeDouble(this.postage);
            dest.writeDouble(this.payMoney);
            dest.writeDouble(this.refundActualMoney);
            dest.writeDouble(this.refundMoney);
            dest.writeInt(this.refundStatus);
            dest.writeInt(this.refundType);
            dest.writeString(this.receiver);
            dest.writeString(this.receiverPhone);
            dest.writeString(this.receiverAddress);
            // Writes the list size and then each element through its own writeToParcel, so
            // TorderDetailsBean must be Parcelable; a null list is written with a size of -1.
            dest.writeTypedList(this.torderDetails);
        }

        /**
         * Reads in exactly the order writeToParcel wrote; it is used by CREATOR.
         */
        protected ListBean(Parcel in) {
            this.id = in.readInt();
            this.orderNo = in.readString();
            this.orderStatus = in.readInt();
            this.orderStatusStr = in.readString();
            this.createTime = in.readString();
            this.payTime = in.readString();
            this.deliveTime = in.readString();
            this.closeTime = in.readString();
            this.descs = in.readString();
            this.isIntegralPay = in.readInt();
            this.couponPrice = in.readDouble();
            this.userCouponId = in.readInt();
            this.totalMoney = in.readDouble();
            this.postage = in.readDouble();
            this.payMoney = in.readDouble();
            this.refundActualMoney = in.readDouble();
            this.refundMoney = in.readDouble();
            this.refundStatus = in.readInt();
            this.refundType = in.readInt();
            this.receiver = in.readString();
            this.receiverPhone = in.readString();
            this.receiverAddress = in.readString();
            // Rebuilds each detail with TorderDetailsBean.CREATOR and returns null if a null list
            // was written.
            this.torderDetails = in.createTypedArrayList(ShopCarBean.TorderDetailsBean.CREATOR);
        }

        /**
         * Android uses it to unparcel a ListBean; getParcelableExtra in SelectRefundTypeActivity,
         * for example, goes through createFromParcel.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Only sizes an empty array; its elements stay null.
                return new ListBean[size];
            }
        };
    }
}
