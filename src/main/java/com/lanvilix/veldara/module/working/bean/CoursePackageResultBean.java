package com.lanvilix.veldara.module.working.bean;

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

    public static class ListBean implements Serializable {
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
    }
}
