/*
 * Wraps the list of urine test records under data, which is null until set. Every DataBean field
 * is a String, including record_status and addtime, so callers must parse them before any
 * comparison or arithmetic. Because addtime is in seconds, it must be multiplied by 1000 for APIs
 * that take milliseconds; for example, "90" becomes 90000.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 尿检设备的检测记录列表（第三方尿检服务 getnjlist 的回复）
 */
public class NJListBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A String here, while NJDetailBean.DataBean holds record_id as an int.
         */
        private String record_id;
        private String falsename;
        private String record_status;//0 正常，1 异常，2 未知
        private String addtime;//秒

        public String getRecord_id() {
            return record_id;
        }

        public void setRecord_id(String record_id) {
            this.record_id = record_id;
        }

        public String getFalsename() {
            return falsename;
        }

        public void setFalsename(String falsename) {
            this.falsename = falsename;
        }

        public String getRecord_status() {
            return record_status;
        }

        public void setRecord_status(String record_status) {
            this.record_status = record_status;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
