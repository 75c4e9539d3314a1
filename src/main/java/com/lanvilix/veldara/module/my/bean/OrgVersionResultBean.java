/*
 * Describes one organisation version: its name, version number, seat price, price, user count, a
 * functions string and a list of OrgVersionBean price entries. It is Parcelable so it can be
 * passed between screens. The list goes first in the parcel, written with writeTypedList and
 * rebuilt with OrgVersionBean.CREATOR. The scalars then follow in a fixed order that the Parcel
 * constructor mirrors.
 */
package com.lanvilix.veldara.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrgVersionResultBean implements Parcelable {
    private List<OrgVersionBean> torgVersionPrices;
    private String name;
    private int version;
    private double seatPrice;
    private double price;
    private int userCount;
    private String functions;

    public List<OrgVersionBean> getTorgVersionPrices() {
        return torgVersionPrices;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public double getSeatPrice() {
        return seatPrice;
    }

    public double getPrice() {
        return price;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getFunctions() {
        return functions;
    }

    public OrgVersionResultBean() {
    }

    protected OrgVersionResultBean(Parcel in) {
        // Must stay first because writeToParcel writes the list first; a null list round-trips as
        // null.
        torgVersionPrices = in.createTypedArrayList(OrgVersionBean.CREATOR);
        name = in.readString();
        version = in.readInt();
        seatPrice = in.readDouble();
        price = in.readDouble();
        userCount = in.readInt();
        functions = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(torgVersionPrices);
        dest.writeString(name);
        dest.writeInt(version);
        dest.writeDouble(seatPrice);
        dest.writeDouble(price);
        dest.writeInt(userCount);
        dest.writeString(functions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through this field.
     */
    public static final Creator<OrgVersionResultBean> CREATOR = new Creator<OrgVersionResultBean>() {
        @Override
        public OrgVersionResultBean createFromParcel(Parcel in) {
            return new OrgVersionResultBean(in);
        }

        @Override
        public OrgVersionResultBean[] newArray(int size) {
            return new OrgVersionResultBean[size];
        }
    };
}
