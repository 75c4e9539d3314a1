/*
 * Holds one course package price entry: package and price ids, name, three price values, counts,
 * nursing cycle, description, organisation and start time. It can be passed through a Parcel. A
 * display-only expanded flag sits alongside the data but is not parcelled.
 */
package com.lanvilix.veldara.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CoursePackageDetailBean implements Parcelable {
    public CoursePackageDetailBean() {
    }

    /**
     * Reads fields in the same order that writeToParcel writes them. Parcel values are positional,
     * so adding or reordering a field needs the same change in both places.
     */
    protected CoursePackageDetailBean(Parcel in) {
        this.packageId = in.readInt();
        this.coursePriceId = in.readInt();
        this.courseName = in.readString();
        this.originalPrice = in.readDouble();
        this.price = in.readDouble();
        this.totalPrice = in.readDouble();
        this.totalCount = in.readInt();
        this.nursingCycle = in.readInt();
        this.descs = in.readString();
        this.orgId = in.readInt();
        this.id = in.readString();
        this.courseCount = in.readInt();
        this.startTime = in.readString();
    }

    /**
     * Expanded state of the row for display only; it is not part of the parcel.
     */
    public boolean isAppExpend() {
        return appExpend;
    }

    public void setAppExpend(boolean appExpend) {
        this.appExpend = appExpend;
    }

    /**
     * Field initializers run before the parcel constructor body, so a copy restored from a Parcel
     * always starts expanded, whatever the source object's state was.
     */
    private boolean appExpend = true;
    private String id;
    private int packageId;
    private int coursePriceId;
    private String courseName;
    private double originalPrice;
    private double price;
    private double totalPrice;
    private int totalCount;
    private int nursingCycle;
    private String descs;
    private int orgId;
    /**
     * Defaults to one for beans made with the no-argument constructor. The parcel constructor
     * overwrites it with the written value.
     */
    private int courseCount = 1;
    private String startTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public int getCoursePriceId() {
        return coursePriceId;
    }

    public void setCoursePriceId(int coursePriceId) {
        this.coursePriceId = coursePriceId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getNursingCycle() {
        return nursingCycle;
    }

    public void setNursingCycle(int nursingCycle) {
        this.nursingCycle = nursingCycle;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes ints, strings and doubles in the fixed sequence that the parcel constructor reads
        // back. Note that id is written after orgId here, not first as in the field declarations.
        parcel.writeInt(this.packageId);
        parcel.writeInt(this.coursePriceId);
        parcel.writeString(this.courseName);
        parcel.writeDouble(this.originalPrice);
        parcel.writeDouble(this.price);
        parcel.writeDouble(this.totalPrice);
        parcel.writeInt(this.totalCount);
        parcel.writeInt(this.nursingCycle);
        parcel.writeString(this.descs);
        parcel.writeInt(this.orgId);
        parcel.writeString(this.id);
        parcel.writeInt(this.courseCount);
        parcel.writeString(this.startTime);
    }

    /**
     * The Parcelable contract requires this creator. createFromParcel delegates to the protected
     * parcel constructor, and newArray sizes arrays for typed lists.
     */
    public static final Parcelable.Creator<CoursePackageDetailBean> CREATOR = new Parcelable.Creator<CoursePackageDetailBean>() {
        @Override
        public CoursePackageDetailBean createFromParcel(Parcel source) {
            return new CoursePackageDetailBean(source);
        }

        @Override
        public CoursePackageDetailBean[] newArray(int size) {
            return new CoursePackageDetailBean[size];
        }
    };
}
