/*
 * Holds one account money movement: organization names, creation time, a type code, the balance
 * before, the amount moved and the balance after. It can cross Android component boundaries as a
 * Parcelable. getAppShowStreamType turns the type code into a display label. Parcel writing and
 * both reading paths must keep one field order.
 */
package com.lanvilix.veldara.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountMoneyStreamBean implements Parcelable {
    private String orgName;
    private String subOrgName;
    private String createTime;
    private int streamType;//流水类型 1 充值 ;2 扣款；3退款
    private double beforeMoney;//充值前总金额
    private double streamMoney;//本次流水金额
    private double accountMoney;//充值后账户总金额

    /**
     * Codes 1, 2 and 3 map to labels. Any other value, including the default 0 of a new instance,
     * gives an empty string rather than null.
     */
    public String getAppShowStreamType() {
        if (streamType == 1) {
            return "充值";
        } else if (streamType == 2) {
            return "扣款";
        } else if (streamType == 3) {
            return "退款";
        } else {
            return "";
        }
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSubOrgName() {
        return subOrgName;
    }

    public void setSubOrgName(String subOrgName) {
        this.subOrgName = subOrgName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public double getBeforeMoney() {
        return beforeMoney;
    }

    public void setBeforeMoney(double beforeMoney) {
        this.beforeMoney = beforeMoney;
    }

    public double getStreamMoney() {
        return streamMoney;
    }

    public void setStreamMoney(double streamMoney) {
        this.streamMoney = streamMoney;
    }

    public double getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(double accountMoney) {
        this.accountMoney = accountMoney;
    }

    /**
     * The order is three strings, the type int, then three doubles. Any change here must be made
     * identically in readFromParcel and in the Parcel constructor, or every later field is read
     * from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orgName);
        dest.writeString(this.subOrgName);
        dest.writeString(this.createTime);
        dest.writeInt(this.streamType);
        dest.writeDouble(this.beforeMoney);
        dest.writeDouble(this.streamMoney);
        dest.writeDouble(this.accountMoney);
    }

    /**
     * Refills an existing instance from a Parcel, reading in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.orgName = source.readString();
        this.subOrgName = source.readString();
        this.createTime = source.readString();
        this.streamType = source.readInt();
        this.beforeMoney = source.readDouble();
        this.streamMoney = source.readDouble();
        this.accountMoney = source.readDouble();
    }

    /**
     * Leaves strings null and numbers zero until the setters or a JSON parser fill them.
     */
    public AccountMoneyStreamBean() {
    }

    protected AccountMoneyStreamBean(Parcel in) {
        this.orgName = in.readString();
        this.subOrgName = in.readString();
        this.createTime = in.readString();
        this.streamType = in.readInt();
        this.beforeMoney = in.readDouble();
        this.streamMoney = in.readDouble();
        this.accountMoney = in.readDouble();
    }

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework finds this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<AccountMoneyStreamBean> CREATOR = new Parcelable.Creator<AccountMoneyStreamBean>() {
        @Override
        public AccountMoneyStreamBean createFromParcel(Parcel source) {
            return new AccountMoneyStreamBean(source);
        }

        @Override
        public AccountMoneyStreamBean[] newArray(int size) {
            return new AccountMoneyStreamBean[size];
        }
    };
}
