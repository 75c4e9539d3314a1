/*
 * Serializable page of course package entries with a separate total. Each ListBean can also travel
 * through an Android Parcel. writeToParcel emits the three ints, three strings and the price in a
 * fixed order, and the Parcel constructor reads them back in that same order, so the two must
 * always change together.
 */
package com.lanvilix.veldara.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CoursePackageResultBean implements Serializable {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Serializable, Parcelable {
        private int id;
        private int status;
        private int effectiveDay;
        private String packageName;
        private String courses;
        private String descs;
        private double price;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getEffectiveDay() {
            return effectiveDay;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getCourses() {
            return courses;
        }

        public String getDescs() {
            return descs;
        }

        public double getPrice() {
            return price;
        }

        /**
         * The public no-arg constructor leaves every field at its default: 0 for the ints, null
         * for the strings and 0.0 for the price.
         */
        public ListBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; reordering either side
         * shifts every later value, for example status would receive effectiveDay.
         */
        protected ListBean(Parcel in) {
            this.id = in.readInt();
            this.status = in.readInt();
            this.effectiveDay = in.readInt();
            this.packageName = in.readString();
            this.courses = in.readString();
            this.descs = in.readString();
            this.price = in.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.status);
            dest.writeInt(this.effectiveDay);
            dest.writeString(this.packageName);
            dest.writeString(this.courses);
            dest.writeString(this.descs);
            dest.writeDouble(this.price);
        }

        /**
         * Android looks up this static CREATOR field to rebuild entries; newArray only allocates
         * an empty array of the given size.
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
