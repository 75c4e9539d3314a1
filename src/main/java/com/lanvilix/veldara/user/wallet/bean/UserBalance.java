/*
 * Carries a user's wallet balances, identity details and saved bank cards, and makes them
 * Parcelable so the whole snapshot can be handed to another component. Every money amount is a
 * string, so no arithmetic or rounding happens here, and any sum or comparison needs parsing by
 * the caller. writeToParcel writes fourteen strings, then two longs, then the card list. The
 * Parcel constructor reads them in that same order, so the two methods must change together.
 */
package com.lanvilix.veldara.user.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserBalance implements Parcelable {

    private String getingMoney;//诊疗可提现
    /**
     * The balance strings pass through unchanged, so their units and formatting are whatever the
     * source supplied.
     */
    private String availableUserBalance;
    private String rechargeBalance;
    private String totalRechargeMoney;
    private String totalRewardMoney;
    private String rewardBalance;
    private String totalConsumeRewardMoney;
    private String consumeRewardBalance;
    private String driverOrderTotal;//司机可提现
    private String driverOrderBalance;
    /**
     * Because this field is named getMoney, its getter ends up named getGetMoney.
     */
    private String getMoney;
    private String realName;//真实姓名
    /**
     * The identity number and the card number are stored as plain strings and written to the
     * Parcel as they are.
     */
    private String idcard;
    private String bankCard;
    /**
     * These two times are longs, unlike the string times in CouponInfo, and they are written with
     * writeLong after all the strings.
     */
    private long createTime;
    private long modifyTime;
    /**
     * This list is parcelled with writeList, which writes each element through the Parcel's
     * generic value writer, so every BankCard must be a type that writer supports.
     */
    private List<BankCard> userBankCardList;

    public String getGetingMoney() {
        return getingMoney;
    }

    public void setGetingMoney(String getingMoney) {
        this.getingMoney = getingMoney;
    }

    public String getAvailableUserBalance() {
        return availableUserBalance;
    }

    public void setAvailableUserBalance(String availableUserBalance) {
        this.availableUserBalance = availableUserBalance;
    }

    public String getRechargeBalance() {
        return rechargeBalance;
    }

    public void setRechargeBalance(String rechargeBalance) {
        this.rechargeBalance = rechargeBalance;
    }

    public String getTotalRechargeMoney() {
        return totalRechargeMoney;
    }

    public void setTotalRechargeMoney(String totalRechargeMoney) {
        this.totalRechargeMoney = totalRechargeMoney;
    }

    public String getTotalRewardMoney() {
        return totalRewardMoney;
    }

    public void setTotalRewardMoney(String totalRewardMoney) {
        this.totalRewardMoney = totalRewardMoney;
    }

    public String getRewardBalance() {
        return rewardBalance;
    }

    public void setRewardBalance(String rewardBalance) {
        this.rewardBalance = rewardBalance;
    }

    public String getTotalConsumeRewardMoney() {
        return totalConsumeRewardMoney;
    }

    public void setTotalConsumeRewardMoney(String totalConsumeRewardMoney) {
        this.totalConsumeRewardMoney = totalConsumeRewardMoney;
    }

    public String getConsumeRewardBalance() {
        return consumeRewardBalance;
    }

    public void setConsumeRewardBalance(String consumeRewardBalance) {
        this.consumeRewardBalance = consumeRewardBalance;
    }

    public String getDriverOrderTotal() {
        return driverOrderTotal;
    }

    public void setDriverOrderTotal(String driverOrderTotal) {
        this.driverOrderTotal = driverOrderTotal;
    }

    public String getDriverOrderBalance() {
        return driverOrderBalance;
    }

    public void setDriverOrderBalance(String driverOrderBalance) {
        this.driverOrderBalance = driverOrderBalance;
    }

    public String getGetMoney() {
        return getMoney;
    }

    public void setGetMoney(String getMoney) {
        this.getMoney = getMoney;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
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

    public List<BankCard> getUserBankCardList() {
        // Returns the field itself, not a copy, so a caller can change this object's cards through
        // the returned list.
        return userBankCardList;
    }

    public void setUserBankCardList(List<BankCard> userBankCardList) {
        this.userBankCardList = userBankCardList;
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format; the Parcel constructor below reads the fields back in
        // exactly this order.
        dest.writeString(this.getingMoney);
        dest.writeString(this.availableUserBalance);
        dest.writeString(this.rechargeBalance);
        dest.writeString(this.totalRechargeMoney);
        dest.writeString(this.totalRewardMoney);
        dest.writeString(this.rewardBalance);
        dest.writeString(this.totalConsumeRewardMoney);
        dest.writeString(this.consumeRewardBalance);
        dest.writeString(this.driverOrderTotal);
        dest.writeString(this.driverOrderBalance);
        dest.writeString(this.getMoney);
        dest.writeString(this.realName);
        dest.writeString(this.idcard);
        dest.writeString(this.bankCard);
        dest.writeLong(this.createTime);
        dest.writeLong(this.modifyTime);
        // The list goes last, so the constructor reads it only after all sixteen scalar fields.
        dest.writeList(this.userBankCardList);
    }

    public UserBalance() {
    }

    protected UserBalance(Parcel in) {
        this.getingMoney = in.readString();
        this.availableUserBalance = in.readString();
        this.rechargeBalance = in.readString();
        this.totalRechargeMoney = in.readString();
        this.totalRewardMoney = in.readString();
        this.rewardBalance = in.readString();
        this.totalConsumeRewardMoney = in.readString();
        this.consumeRewardBalance = in.readString();
        this.driverOrderTotal = in.readString();
        this.driverOrderBalance = in.readString();
        this.getMoney = in.readString();
        this.realName = in.readString();
        this.idcard = in.readString();
        this.bankCard = in.readString();
        this.createTime = in.readLong();
        this.modifyTime = in.readLong();
        // A fresh ArrayList is needed here because readList adds into a list the caller supplies
        // instead of returning a new one.
        this.userBankCardList = new ArrayList<BankCard>();
        // BankCard's class loader lets the Parcel find that class when it recreates each element.
        in.readList(this.userBankCardList, BankCard.class.getClassLoader());
    }

    /**
     * Android finds this field by name when it unparcels, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<UserBalance> CREATOR = new Parcelable.Creator<UserBalance>() {
        @Override
        public UserBalance createFromParcel(Parcel source) {
            return new UserBalance(source);
        }

        @Override
        public UserBalance[] newArray(int size) {
            return new UserBalance[size];
        }
    };
}
