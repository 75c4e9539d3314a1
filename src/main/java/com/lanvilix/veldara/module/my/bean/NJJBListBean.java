/*
 * Wraps the disease list as data, which is null until set. Each DataBean pairs a disease name and
 * an introduction with an int disease_status. The status is a primitive int, so a missing value
 * reads as 0, and its meaning is not defined here. Both levels have setters, so instances can also
 * be built by hand.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 疾病筛查列表（第三方尿检服务 diseaselist 的回复）
 */
public class NJJBListBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String disease_name;
        private String disease_intro;
        private int disease_status;

        public String getDisease_name() {
            return disease_name;
        }

        public void setDisease_name(String disease_name) {
            this.disease_name = disease_name;
        }

        public String getDisease_intro() {
            return disease_intro;
        }

        public void setDisease_intro(String disease_intro) {
            this.disease_intro = disease_intro;
        }

        public int getDisease_status() {
            return disease_status;
        }

        public void setDisease_status(int disease_status) {
            this.disease_status = disease_status;
        }
    }
}
