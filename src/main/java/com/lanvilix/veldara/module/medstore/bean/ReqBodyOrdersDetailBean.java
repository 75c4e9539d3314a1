/*
 * A Parcelable request part built per shop and collected into ReqBodyOrderBean.orders. Its fields
 * are public, with getters and setters alongside them. writeToParcel and the Parcel constructor
 * must keep the same order: shopOrgId, message, userCouponId, activityId, then the details list,
 * with each DetailsBean written as two ints.
 */
package com.lanvilix.veldara.module.medstore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One shop's part of a store order: the shop, its message, the coupon and activity it uses, and
 * the SKUs with their counts.
 */
public class ReqBodyOrdersDetailBean implements Parcelable {

    /**
     * Boxed ids let a shop with no coupon or activity carry null. writeValue keeps those nulls
     * across a Parcel.
     */
    public Integer shopOrgId;
    public String message;
    public Integer userCouponId;
    public Long activityId;
    /**
     * Starts empty. getDetails hands out this same list, so callers add SKU lines by adding to it.
     */
    public List<DetailsBean> details = new ArrayList<>();

    public ReqBodyOrdersDetailBean() {
    }

    public Integer getShopOrgId() {
        return shopOrgId;
    }

    public void setShopOrgId(Integer shopOrgId) {
        this.shopOrgId = shopOrgId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(Integer userCouponId) {
        this.userCouponId = userCouponId;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    /**
     * One SKU line. The ints are primitive, so an unset id or count is 0 and is written to the
     * Parcel as 0.
     */
    public static class DetailsBean implements Parcelable {
        public int skuId;
        public int skuCount;

        public DetailsBean() {
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public void setSkuCount(int skuCount) {
            this.skuCount = skuCount;
        }

        /**
         * Reads skuId before skuCount, matching writeToParcel; swapping the order on one side only
         * would exchange the two values.
         */
        protected DetailsBean(Parcel in) {
            this.skuId = in.readInt();
            this.skuCount = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.skuId);
            dest.writeInt(this.skuCount);
        }

        public static final Creator<DetailsBean> CREATOR = new Creator<DetailsBean>() {
            @Override
            public DetailsBean createFromParcel(Parcel source) {
                return new DetailsBean(source);
            }

            @Override
            public DetailsBean[] newArray(int size) {
                return new DetailsBean[size];
            }
        };
    }

    protected ReqBodyOrdersDetailBean(Parcel in) {
        this.shopOrgId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.message = in.readString();
        this.userCouponId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.activityId = (Long) in.readValue(Long.class.getClassLoader());
        // createTypedArrayList rebuilds each element through DetailsBean.CREATOR, mirroring
        // writeTypedList. A list written as null comes back as null, replacing the initial empty
        // list.
        this.details = in.createTypedArrayList(DetailsBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.shopOrgId);
        dest.writeString(this.message);
        dest.writeValue(this.userCouponId);
        dest.writeValue(this.activityId);
        dest.writeTypedList(this.details);
    }

    /**
     * Android uses this static CREATOR to rebuild the bean from a Parcel, for example when it is
     * read out of a Bundle.
     */
    public static final Creator<ReqBodyOrdersDetailBean> CREATOR = new Creator<ReqBodyOrdersDetailBean>() {
        @Override
        public ReqBodyOrdersDetailBean createFromParcel(Parcel source) {
            return new ReqBodyOrdersDetailBean(source);
        }

        @Override
        public ReqBodyOrdersDetailBean[] newArray(int size) {
            return new ReqBodyOrdersDetailBean[size];
        }
    };
}
