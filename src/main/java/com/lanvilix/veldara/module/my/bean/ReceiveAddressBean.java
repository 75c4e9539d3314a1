/*
 * Holds a receiving address: a contact name and phone, a full address string, a detail part, and
 * province, city and county names, each paired with a nullable Integer id. Only isDefault has a
 * setter, so a screen can toggle the default flag while every other field stays read-only.
 * Parcelling writes the twelve fields in a fixed order, and the Parcel constructor reads them back
 * in the same order. Integer ids go through writeValue and readValue so that null survives, while
 * isDefault uses writeInt.
 */
package com.lanvilix.veldara.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址。isDefault 1 为默认地址；地址选择页以 Parcelable 回传（"SelectReceiveAddressBean"）
 */
public class ReceiveAddressBean implements Parcelable {
    private String name;
    private String phone;
    private String address;
    /**
     * Primitive int, so an unset flag reads as 0, not 1.
     */
    private int isDefault;
    private String detail;
    private String provinceName;
    private Integer provinceId;
    private String cityName;
    private Integer cityId;
    private String countyName;
    private Integer countyId;
    private Integer id;

    public ReceiveAddressBean() {
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getDetail() {
        return detail;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public String getCityName() {
        return cityName;
    }

    public Integer getCityId() {
        return cityId;
    }

    public String getCountyName() {
        return countyName;
    }

    public Integer getCountyId() {
        return countyId;
    }

    public Integer getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: three strings, the isDefault int, detail, then each
        // region name followed by its id, and finally id. Swapping any two entries misreads every
        // later field.
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeInt(this.isDefault);
        dest.writeString(this.detail);
        dest.writeString(this.provinceName);
        dest.writeValue(this.provinceId);
        dest.writeString(this.cityName);
        dest.writeValue(this.cityId);
        dest.writeString(this.countyName);
        dest.writeValue(this.countyId);
        dest.writeValue(this.id);
    }

    protected ReceiveAddressBean(Parcel in) {
        this.name = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.isDefault = in.readInt();
        this.detail = in.readString();
        this.provinceName = in.readString();
        // readValue returns Object, so the cast restores the Integer; a null id written by
        // writeValue comes back as null.
        this.provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cityName = in.readString();
        this.cityId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.countyName = in.readString();
        this.countyId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android rebuilds the address from a Parcel through this field.
     */
    public static final Creator<ReceiveAddressBean> CREATOR = new Creator<ReceiveAddressBean>() {
        @Override
        public ReceiveAddressBean createFromParcel(Parcel source) {
            return new ReceiveAddressBean(source);
        }

        @Override
        public ReceiveAddressBean[] newArray(int size) {
            return new ReceiveAddressBean[size];
        }
    };
}
