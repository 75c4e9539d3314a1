/*
 * Mutable holder for an order result, with a getter and setter per field, that can move between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor move all 10 fields
 * in declaration order: five strings, four ints and totalPrice as a double. The pairing is by
 * position only, so any change to one method must be made at the same spot in the other.
 */
package com.lanvilix.veldara.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件描述：公开课报名返回结果
 * <p>
 **/
public class LiveOrderResultBean implements Parcelable {

    private String orderId;
    private String liveId;
    private int liveSignId;
    private String liveTitle;
    /**
     * totalPrice is a double while deratePrice is an int, and each is parceled with its matching
     * typed call.
     */
    private double totalPrice;
    private int deratePrice;
    private int orderStatus;
    private int isPay;
    private String payType;
    private String addtime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getLiveSignId() {
        return liveSignId;
    }

    public void setLiveSignId(int liveSignId) {
        this.liveSignId = liveSignId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getDeratePrice() {
        return deratePrice;
    }

    public void setDeratePrice(int deratePrice) {
        this.deratePrice = deratePrice;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * Leaves strings null and numbers 0 until set.
     */
    public LiveOrderResultBean() {

    }

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Example: liveSignId is the third value and an int. If its readInt moved elsewhere in the
     * constructor, liveTitle and every field after it would be read from the wrong position. flags
     * is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.liveId);
        dest.writeInt(this.liveSignId);
        dest.writeString(this.liveTitle);
        dest.writeDouble(this.totalPrice);
        dest.writeInt(this.deratePrice);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.isPay);
        dest.writeString(this.payType);
        dest.writeString(this.addtime);
    }

    /**
     * Reads in exactly the writeToParcel order; code outside the class reaches it through CREATOR.
     */
    protected LiveOrderResultBean(Parcel in) {
        this.orderId = in.readString();
        this.liveId = in.readString();
        this.liveSignId = in.readInt();
        this.liveTitle = in.readString();
        this.totalPrice = in.readDouble();
        this.deratePrice = in.readInt();
        this.orderStatus = in.readInt();
        this.isPay = in.readInt();
        this.payType = in.readString();
        this.addtime = in.readString();
    }

    /**
     * Found by name through Android's Parcelable mechanism. createFromParcel delegates to the
     * Parcel constructor, and newArray returns arrays filled with null.
     */
    public static final Parcelable.Creator<LiveOrderResultBean> CREATOR = new Parcelable.Creator<LiveOrderResultBean>() {
        @Override
        public LiveOrderResultBean createFromParcel(Parcel source) {
            return new LiveOrderResultBean(source);
        }

        @Override
        public LiveOrderResultBean[] newArray(int size) {
            return new LiveOrderResultBean[size];
        }
    };
}
