/*
 * Holds a purchase home summary (delivery and shelf counts, organisation ids, manufacturer, an
 * image string and a show value) that can travel inside an Android Parcel. writeToParcel writes
 * the eight fields in a fixed order. The Parcel constructor, which CREATOR uses, and
 * readFromParcel both read them back in that same order. Any field added, removed or reordered
 * must be changed in all three places together, or values shift into the wrong fields.
 */
package com.lanvilix.veldara.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseHomeBean implements Parcelable{


    /**
     * deliverCount : 0
     * org_id : 5
     * shelvesCount : 1
     * show : 1
     * supplierOrgId : 1
     */

    private int deliverCount;
    private int org_id;
    private int shelvesCount;
    private String manufacturer;
    private String org_imags;
    private String show;
    private int id;
    /**
     * Written with writeLong and read with readLong; reading it with an int call would misalign
     * every value after it.
     */
    private long supplierOrgId;

    /**
     * Reads fields in exactly the order writeToParcel writes them: three ints, three strings, an
     * int, then a long.
     */
    protected PurchaseHomeBean(Parcel in) {
        deliverCount = in.readInt();
        org_id = in.readInt();
        shelvesCount = in.readInt();
        manufacturer = in.readString();
        org_imags = in.readString();
        show = in.readString();
        id = in.readInt();
        supplierOrgId = in.readLong();
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, when unparcelling.
     */
    public static final Creator<PurchaseHomeBean> CREATOR = new Creator<PurchaseHomeBean>() {
        @Override
        public PurchaseHomeBean createFromParcel(Parcel in) {
            return new PurchaseHomeBean(in);
        }

        @Override
        public PurchaseHomeBean[] newArray(int size) {
            return new PurchaseHomeBean[size];
        }
    };

    /**
     * No-argument constructor for building an instance field by field; the int and long fields
     * stay 0 and the strings null until set.
     */
    public PurchaseHomeBean() {

    }

    public int getDeliverCount() {
        return deliverCount;
    }

    public void setDeliverCount(int deliverCount) {
        this.deliverCount = deliverCount;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public int getShelvesCount() {
        return shelvesCount;
    }

    public void setShelvesCount(int shelvesCount) {
        this.shelvesCount = shelvesCount;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getOrg_imags() {
        return org_imags;
    }

    public void setOrg_imags(String org_imags) {
        this.org_imags = org_imags;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getSupplierOrgId() {
        return supplierOrgId;
    }

    public void setSupplierOrgId(long supplierOrgId) {
        this.supplierOrgId = supplierOrgId;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deliverCount);
        dest.writeInt(org_id);
        dest.writeInt(shelvesCount);
        dest.writeString(manufacturer);
        dest.writeString(org_imags);
        dest.writeString(show);
        dest.writeInt(id);
        dest.writeLong(supplierOrgId);
    }
    /**
     * Refills an existing instance in place instead of creating a new one; the parcel must be
     * positioned at the start of data written by writeToParcel.
     */
    public void readFromParcel(Parcel reader){
        deliverCount=reader.readInt();
        org_id=reader.readInt();
        shelvesCount=reader.readInt();
        manufacturer = reader.readString();
        org_imags = reader.readString();
        show = reader.readString();
        id = reader.readInt();
        supplierOrgId = reader.readLong();
    }

}
