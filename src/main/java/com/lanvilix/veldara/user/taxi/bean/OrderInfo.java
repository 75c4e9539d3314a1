/*
 * Holds one ride order, with its identifiers, route endpoints and coordinates, status, times and
 * fees, as a mutable bean that can be passed between Android components as a Parcelable.
 * writeToParcel writes every field in a fixed sequence and the protected Parcel constructor reads
 * them back in that exact sequence; CREATOR wires that constructor into Android's unmarshalling.
 * Money is split between BigDecimal fee fields, sent as Serializable objects, and several price
 * fields kept as strings. getPreCharge is the only getter that does more than return its field: it
 * wraps the stored value in display text.
 */
package com.lanvilix.veldara.user.taxi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 订单详情
 */

public class OrderInfo implements Parcelable {

    private String orderId;
    private String uid;
    private String uidDriver;
    private int type;
    private String placeStart;
    private String placeEnd;

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * Written fifth in the parcel, right after type, even though it is declared after the place
     * fields; only the write and read order matter, not the declaration order.
     */
    private String ruleId;
    /**
     * Coordinates are stored as raw doubles with no range check, so any value set here is parceled
     * unchanged.
     */
    private double longStart;
    private double latStart;
    private double longEnd;
    private double latEnd;
    private int status;
    private String cancelDes;
    /**
     * beginTime, createTime and modifyTime are longs while cancelTime is a string, so the times do
     * not share one representation.
     */
    private long beginTime;
    private String cancelTime;
    /**
     * Fee amounts use BigDecimal, so they keep exact decimal values; they travel through the
     * parcel with writeSerializable rather than as strings.
     */
    private BigDecimal feeCancel;
    private BigDecimal feeOrder;
    private BigDecimal feeService;
    /**
     * payStatus and paystatus further down are two independent int fields with their own
     * accessors, each written at its own position in the parcel; setting one does not change the
     * other.
     */
    private int payStatus;
    private long createTime;
    private long modifyTime;
    private int isAppoint;
    private String distance;
    private String preCharge;

    public String getUserReward() {
        return userReward;
    }

    public void setUserReward(String userReward) {
        this.userReward = userReward;
    }

    private String userReward;

    public String getOrderPriceUser() {
        return orderPriceUser;
    }

    public void setOrderPriceUser(String orderPriceUser) {
        this.orderPriceUser = orderPriceUser;
    }

    private String orderPriceUser;

    public String getOrderPriceDriver() {
        return orderPriceDriver;
    }

    public void setOrderPriceDriver(String orderPriceDriver) {
        this.orderPriceDriver = orderPriceDriver;
    }

    private String orderPriceDriver;

    private String cancelPrice;

    private int paystatus;

    public String getCancelPrice() {
        return cancelPrice;
    }

    public void setCancelPrice(String cancelPrice) {
        this.cancelPrice = cancelPrice;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUidDriver() {
        return uidDriver;
    }

    public void setUidDriver(String uidDriver) {
        this.uidDriver = uidDriver;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPlaceStart() {
        return placeStart;
    }

    public void setPlaceStart(String placeStart) {
        this.placeStart = placeStart;
    }

    public String getPlaceEnd() {
        return placeEnd;
    }

    public void setPlaceEnd(String placeEnd) {
        this.placeEnd = placeEnd;
    }

    public double getLongStart() {
        return longStart;
    }

    public void setLongStart(double longStart) {
        this.longStart = longStart;
    }

    public double getLatStart() {
        return latStart;
    }

    public void setLatStart(double latStart) {
        this.latStart = latStart;
    }

    public double getLongEnd() {
        return longEnd;
    }

    public void setLongEnd(double longEnd) {
        this.longEnd = longEnd;
    }

    public double getLatEnd() {
        return latEnd;
    }

    public void setLatEnd(double latEnd) {
        this.latEnd = latEnd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCancelDes() {
        return cancelDes;
    }

    public void setCancelDes(String cancelDes) {
        this.cancelDes = cancelDes;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public BigDecimal getFeeCancel() {
        return feeCancel;
    }

    public void setFeeCancel(BigDecimal feeCancel) {
        this.feeCancel = feeCancel;
    }

    public BigDecimal getFeeOrder() {
        return feeOrder;
    }

    public void setFeeOrder(BigDecimal feeOrder) {
        this.feeOrder = feeOrder;
    }

    public BigDecimal getFeeService() {
        return feeService;
    }

    public void setFeeService(BigDecimal feeService) {
        this.feeService = feeService;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getIsAppoint() {
        return isAppoint;
    }

    public void setIsAppoint(int isAppoint) {
        this.isAppoint = isAppoint;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPreCharge() {
        // Returns display text rather than the stored value: a stored preCharge of 25.5 comes back
        // as 约25.5元. writeToParcel sends the raw field, so the wrapping is not stored and is not
        // doubled after a round trip.
        return "约" + preCharge + "元";
    }

    public void setPreCharge(String preCharge) {
        this.preCharge = preCharge;
    }


    /**
     * Lets callers create an empty order and fill it with setters; numbers start at 0 and
     * references at null.
     */
    public OrderInfo() {
    }


    @Override
    public int describeContents() {
        // Returns 0 since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence of 29 values, with ruleId fifth and paystatus last, is the format shared
        // with the Parcel constructor; any change must be mirrored there, or every later field is
        // read from the wrong place.
        dest.writeString(this.orderId);
        dest.writeString(this.uid);
        dest.writeString(this.uidDriver);
        dest.writeInt(this.type);
        dest.writeString(this.ruleId);
        dest.writeString(this.placeStart);
        dest.writeString(this.placeEnd);
        dest.writeDouble(this.longStart);
        dest.writeDouble(this.latStart);
        dest.writeDouble(this.longEnd);
        dest.writeDouble(this.latEnd);
        dest.writeInt(this.status);
        dest.writeString(this.cancelDes);
        dest.writeLong(this.beginTime);
        dest.writeString(this.cancelTime);
        // The three fees are written as Serializable objects, so the constructor has to cast each
        // one back to BigDecimal.
        dest.writeSerializable(this.feeCancel);
        dest.writeSerializable(this.feeOrder);
        dest.writeSerializable(this.feeService);
        dest.writeInt(this.payStatus);
        dest.writeLong(this.createTime);
        dest.writeLong(this.modifyTime);
        dest.writeInt(this.isAppoint);
        dest.writeString(this.distance);
        // The raw preCharge is written here, not the decorated text that getPreCharge returns.
        dest.writeString(this.preCharge);
        dest.writeString(this.userReward);
        dest.writeString(this.orderPriceUser);
        dest.writeString(this.orderPriceDriver);
        dest.writeString(this.cancelPrice);
        dest.writeInt(this.paystatus);
    }

    protected OrderInfo(Parcel in) {
        // Must consume values in exactly the order writeToParcel produced them; ruleId is read
        // fifth to match its write position.
        this.orderId = in.readString();
        this.uid = in.readString();
        this.uidDriver = in.readString();
        this.type = in.readInt();
        this.ruleId=in.readString();
        this.placeStart = in.readString();
        this.placeEnd = in.readString();
        this.longStart = in.readDouble();
        this.latStart = in.readDouble();
        this.longEnd = in.readDouble();
        this.latEnd = in.readDouble();
        this.status = in.readInt();
        this.cancelDes = in.readString();
        this.beginTime = in.readLong();
        this.cancelTime = in.readString();
        // readSerializable returns Object, so each fee is cast back to BigDecimal; the cast holds
        // because writeToParcel wrote BigDecimal values at these three positions.
        this.feeCancel = (BigDecimal) in.readSerializable();
        this.feeOrder = (BigDecimal) in.readSerializable();
        this.feeService = (BigDecimal) in.readSerializable();
        this.payStatus = in.readInt();
        this.createTime = in.readLong();
        this.modifyTime = in.readLong();
        this.isAppoint = in.readInt();
        this.distance = in.readString();
        this.preCharge = in.readString();
        this.userReward = in.readString();
        this.orderPriceUser = in.readString();
        this.orderPriceDriver = in.readString();
        this.cancelPrice = in.readString();
        this.paystatus = in.readInt();
    }

    /**
     * Android looks up this public static final field named CREATOR to rebuild an OrderInfo from a
     * parcel, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new OrderInfo[size];
        }
    };
}
