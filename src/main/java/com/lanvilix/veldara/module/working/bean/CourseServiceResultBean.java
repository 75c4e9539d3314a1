/*
 * Serializable page of course service entries whose total is declared after the nested class. Each
 * ListBean holds id and orgId, course and type names, price and cost as doubles, a description,
 * two cycle counts and a status. All of these are mutable, and an entry can be written to an
 * Android Parcel, with the constructor's read order mirroring writeToParcel exactly.
 */
package com.lanvilix.veldara.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CourseServiceResultBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Implements both Serializable and Parcelable, so an entry can be passed either way; the two
     * forms are independent, and Parcel ordering does not affect Java serialization.
     */
    public static class ListBean implements Serializable, Parcelable {
        private int id;
        private int orgId;
        private String courseName;
        private String typeName;
        private double price;
        /**
         * price and cost are separate doubles; nothing here derives one from the other or keeps
         * cost below price.
         */
        private double cost;
        private String descs;
        private int nursingCycle;
        private int visitCycle;
        /**
         * status is a raw int with no constants defined here, so its meaning comes from whoever
         * sets it.
         */
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public int getNursingCycle() {
            return nursingCycle;
        }

        public void setNursingCycle(int nursingCycle) {
            this.nursingCycle = nursingCycle;
        }

        public int getVisitCycle() {
            return visitCycle;
        }

        public void setVisitCycle(int visitCycle) {
            this.visitCycle = visitCycle;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Fields start at 0, 0.0 or null until set.
         */
        public ListBean() {
        }

        /**
         * Reads in the same sequence writeToParcel writes: id, orgId, courseName, typeName, price,
         * cost, descs, nursingCycle, visitCycle, status.
         */
        protected ListBean(Parcel in) {
            this.id = in.readInt();
            this.orgId = in.readInt();
            this.courseName = in.readString();
            this.typeName = in.readString();
            this.price = in.readDouble();
            this.cost = in.readDouble();
            this.descs = in.readString();
            this.nursingCycle = in.readInt();
            this.visitCycle = in.readInt();
            this.status = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Any field added to the class must be written here and read in the constructor at the
         * same position; otherwise later fields are read from the wrong bytes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.orgId);
            dest.writeString(this.courseName);
            dest.writeString(this.typeName);
            dest.writeDouble(this.price);
            dest.writeDouble(this.cost);
            dest.writeString(this.descs);
            dest.writeInt(this.nursingCycle);
            dest.writeInt(this.visitCycle);
            dest.writeInt(this.status);
        }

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

    /**
     * total belongs to the outer page object even though it follows the nested class, and it is
     * independent of list.size().
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
