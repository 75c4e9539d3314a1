/*
 * Holds one coupon record as plain fields and lets Android pass it between components through a
 * Parcel. writeToParcel writes all eleven fields in declaration order, and the Parcel constructor
 * reads them back in that same order, so CREATOR can rebuild a copy. If a field is added, removed
 * or moved on one side only, every later value shifts. The no-argument constructor and the setters
 * serve code that fills the object one field at a time.
 */
package com.lanvilix.veldara.user.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券
 */
public class CouponInfo implements Parcelable {

    /**
     * The three ids are the first three ints on the wire, written before couponSum.
     */
    private int userCouponId;
    private int uid;
    private int couponId;
    /**
     * 优惠券面额
     */
    private String couponSum;
    /**
     * 满足条件
     */
    private int couponCondition;
    /**
     * The times are kept as strings exactly as received and are never parsed here, so any format
     * check belongs to the caller.
     */
    private String beginTime;
    private String endTime;
    /**
     * status is a raw int; this class defines no values for it and checks none.
     */
    private int status;
    private String gainTime;
    private String createTime;
    private String modifyTime;

    public int getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getCouponSum() {
        return couponSum;
    }

    public void setCouponSum(String couponSum) {
        this.couponSum = couponSum;
    }

    public int getCouponCondition() {
        return couponCondition;
    }

    public void setCouponCondition(int couponCondition) {
        this.couponCondition = couponCondition;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGainTime() {
        return gainTime;
    }

    public void setGainTime(String gainTime) {
        this.gainTime = gainTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public String toString() {
        return "CouponInfo{" +
                "userCouponId=" + userCouponId +
                ", uid=" + uid +
                ", couponId=" + couponId +
                ", couponSum='" + couponSum + '\'' +
                ", couponCondition=" + couponCondition +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", status=" + status +
                ", gainTime='" + gainTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: ints and strings interleave, and the Parcel constructor
        // must read them in exactly this sequence.
        dest.writeInt(this.userCouponId);
        dest.writeInt(this.uid);
        dest.writeInt(this.couponId);
        // writeString accepts null, so a string field that was never set comes back as null after
        // the round trip.
        dest.writeString(this.couponSum);
        dest.writeInt(this.couponCondition);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.status);
        dest.writeString(this.gainTime);
        dest.writeString(this.createTime);
        dest.writeString(this.modifyTime);
    }

    public CouponInfo() {
    }

    /**
     * Reached only through CREATOR. Reading out of order would give no error: uid and couponId are
     * both ints, so one would silently land in the other.
     */
    protected CouponInfo(Parcel in) {
        this.userCouponId = in.readInt();
        this.uid = in.readInt();
        this.couponId = in.readInt();
        this.couponSum = in.readString();
        this.couponCondition = in.readInt();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.status = in.readInt();
        this.gainTime = in.readString();
        this.createTime = in.readString();
        this.modifyTime = in.readString();
    }

    /**
     * Android finds this field by name when it unparcels, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<CouponInfo> CREATOR = new Parcelable.Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            // Returns an array of the given length filled with nulls; Android fills it when it
            // reads typed arrays.
            return new CouponInfo[size];
        }
    };
}
