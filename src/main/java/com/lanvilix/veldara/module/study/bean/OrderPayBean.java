/*
 * Mutable id with price and vipPrice that implements Parcelable, reading string, double, double in
 * the same order writeToParcel writes them.
 */
package com.lanvilix.veldara.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程支付页参数
 */
public class OrderPayBean implements Parcelable {
    private String id;
    /**
     * Prices are doubles, so values such as 19.9 are not exact; round before showing or comparing.
     */
    private double price;
    private double vipPrice;

    public OrderPayBean() {
    }

    /**
     * Reordering these reads without also reordering writeToParcel would put price into vipPrice
     * and the reverse, with no error.
     */
    protected OrderPayBean(Parcel in) {
        id = in.readString();
        price = in.readDouble();
        vipPrice = in.readDouble();
    }

    /**
     * Android requires this exact public static name to rebuild the object.
     */
    public static final Creator<OrderPayBean> CREATOR = new Creator<OrderPayBean>() {
        @Override
        public OrderPayBean createFromParcel(Parcel in) {
            return new OrderPayBean(in);
        }

        @Override
        public OrderPayBean[] newArray(int size) {
            return new OrderPayBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeDouble(price);
        dest.writeDouble(vipPrice);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }
}
