package com.lanvilix.veldara.module.working.bean;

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

    public static class ListBean implements Serializable {
        private String id;
        private String patientUserName;
        private String patientPhone;
        private String patientSex;
        private String courseName;
        private double price;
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
    }
}
