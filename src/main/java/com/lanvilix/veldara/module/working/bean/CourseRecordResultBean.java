/*
 * Serializable page of course record entries plus a total count. Each ListBean describes one
 * patient and course through five strings, a double price and four int counters, all with setters,
 * and can be flattened into an Android Parcel. writeToParcel and the Parcel constructor share one
 * field order: the five strings, the double, then saleTotal, courseCount, completeCount and
 * refundCount.
 */
package com.lanvilix.veldara.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CourseRecordResultBean implements Serializable {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Every field has a public setter, so any holder of an entry can change any value after it is
     * built.
     */
    public static class ListBean implements Parcelable {
        private String id;
        private String patientUserName;
        private String patientPhone;
        private String patientSex;
        private String courseName;
        private double price;
        /**
         * The four counters are ints that default to 0; nothing here checks that completeCount or
         * refundCount stays within courseCount or saleTotal.
         */
        private int saleTotal;
        private int courseCount;
        private int completeCount;
        private int refundCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPatientUserName() {
            return patientUserName;
        }

        public void setPatientUserName(String patientUserName) {
            this.patientUserName = patientUserName;
        }

        public String getPatientPhone() {
            return patientPhone;
        }

        public void setPatientPhone(String patientPhone) {
            this.patientPhone = patientPhone;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public void setPatientSex(String patientSex) {
            this.patientSex = patientSex;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getSaleTotal() {
            return saleTotal;
        }

        public void setSaleTotal(int saleTotal) {
            this.saleTotal = saleTotal;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        public int getCompleteCount() {
            return completeCount;
        }

        public void setCompleteCount(int completeCount) {
            this.completeCount = completeCount;
        }

        public int getRefundCount() {
            return refundCount;
        }

        public void setRefundCount(int refundCount) {
            this.refundCount = refundCount;
        }

        /**
         * Leaves the strings null and the price and counters at 0.
         */
        public ListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.patientUserName);
            dest.writeString(this.patientPhone);
            dest.writeString(this.patientSex);
            dest.writeString(this.courseName);
            dest.writeDouble(this.price);
            dest.writeInt(this.saleTotal);
            dest.writeInt(this.courseCount);
            dest.writeInt(this.completeCount);
            dest.writeInt(this.refundCount);
        }

        /**
         * Must mirror writeToParcel field for field; swapping two int reads, such as courseCount
         * and completeCount, would not fail but would silently exchange their values.
         */
        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.patientUserName = in.readString();
            this.patientPhone = in.readString();
            this.patientSex = in.readString();
            this.courseName = in.readString();
            this.price = in.readDouble();
            this.saleTotal = in.readInt();
            this.courseCount = in.readInt();
            this.completeCount = in.readInt();
            this.refundCount = in.readInt();
        }

        /**
         * Android uses this to recreate entries from a Parcel and to size arrays of them;
         * createFromParcel delegates to the protected constructor.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
