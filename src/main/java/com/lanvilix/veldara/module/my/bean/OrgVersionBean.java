/*
 * Holds one priced organization version option (ids, version, year count, price, VIP price,
 * discount, seat price and add time) and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the ten fields in a fixed order, and the protected Parcel constructor reads
 * them back in exactly that order. The two lists must change together whenever a field is added,
 * removed or reordered. CREATOR is the hook the framework uses to rebuild single instances and
 * arrays from a Parcel. The public no-argument constructor leaves every number at zero and both
 * strings null.
 */
package com.lanvilix.veldara.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgVersionBean  implements Parcelable {

    /**
     * id : 21
     * versionId : 2
     * versionName : 普及型(诊所单版)
     * version : 1 〈1-单版 2-双版 - 基础版本）
     * yearCount : 2
     * price : 600
     * vipPrice : 480
     * discount : 0.8
     * seatPrice : 0 （座席费用
     */

    private int seatPrice;
    private int id;
    private int version;
    private int yearCount;
    private String versionName;
    private double price;
    private double vipPrice;
    /**
     * addtime does not appear in the field sketch above; it is kept as a raw string and never
     * parsed here.
     */
    private String addtime;
    private int versionId;
    /**
     * In the sample above, a vipPrice of 480 is 0.8 of a price of 600, matching discount 0.8, but
     * nothing in this class computes or enforces that relation.
     */
    private double discount;
    public int getSeatPrice() {
        return seatPrice;
    }

    public void setSeatPrice(int seatPrice) {
        this.seatPrice = seatPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getYearCount() {
        return yearCount;
    }

    public void setYearCount(int yearCount) {
        this.yearCount = yearCount;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, which is the only special content
        // describeContents reports.
        return 0;
    }

    public OrgVersionBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must match the read at the same position in the Parcel constructor.
        // writeString accepts null, so versionName and addtime can round-trip as null.
        dest.writeInt(this.seatPrice);
        dest.writeInt(this.id);
        dest.writeInt(this.version);
        dest.writeInt(this.yearCount);
        dest.writeString(this.versionName);
        dest.writeDouble(this.price);
        dest.writeDouble(this.vipPrice);
        dest.writeString(this.addtime);
        dest.writeInt(this.versionId);
        dest.writeDouble(this.discount);
    }

    /**
     * Reads in the same order writeToParcel wrote. A mismatch would not throw; values would
     * silently shift into the wrong fields.
     */
    protected OrgVersionBean(Parcel in) {
        this.seatPrice = in.readInt();
        this.id = in.readInt();
        this.version = in.readInt();
        this.yearCount = in.readInt();
        this.versionName = in.readString();
        this.price = in.readDouble();
        this.vipPrice = in.readDouble();
        this.addtime = in.readString();
        this.versionId = in.readInt();
        this.discount = in.readDouble();
    }

    public static final Creator<OrgVersionBean> CREATOR = new Creator<OrgVersionBean>() {
        @Override
        public OrgVersionBean createFromParcel(Parcel source) {
            return new OrgVersionBean(source);
        }

        @Override
        public OrgVersionBean[] newArray(int size) {
            // Returns an array of nulls that the framework fills in with createFromParcel.
            return new OrgVersionBean[size];
        }
    };
}
