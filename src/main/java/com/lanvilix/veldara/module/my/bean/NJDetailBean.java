/*
 * Response wrapper holding a single DataBean under data. DataBean carries one urine test record's
 * ids, its creation time, the text findings and a list of per-item results. DataBean and its items
 * implement Parcelable so a record can be handed to another screen. DataBean writes its scalar
 * fields first and then the item list via writeTypedList, and it reads them back in the same
 * order, rebuilding each item through DetailDataBean.CREATOR. All values are plain fields with
 * setters and no validation.
 */
package com.lanvilix.veldara.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 尿检记录详情：结果分析、专家建议和 14 项检测值
 */
public class NJDetailBean implements Serializable {
    /**
     * Null until set; callers of getData must check it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One record. record_id and patientUserId are primitive ints, so an unset id reads as 0 and
     * cannot be told apart from a real 0.
     */
    public static class DataBean implements Parcelable {
        private int record_id;
        private int patientUserId;
        private String createTime;
        private String exceptionRecord;
        private String clinical_desc;
        private String expert_advice;
        /**
         * May be null. writeTypedList records null as a length marker, so createTypedArrayList
         * returns null again rather than an empty list.
         */
        private List<DetailDataBean> detail_data;

        public DataBean() {
        }

        public int getRecord_id() {
            return record_id;
        }

        public void setRecord_id(int record_id) {
            this.record_id = record_id;
        }

        public int getPatientUserId() {
            return patientUserId;
        }

        public void setPatientUserId(int patientUserId) {
            this.patientUserId = patientUserId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getExceptionRecord() {
            return exceptionRecord;
        }

        public void setExceptionRecord(String exceptionRecord) {
            this.exceptionRecord = exceptionRecord;
        }

        public String getClinical_desc() {
            return clinical_desc;
        }

        public void setClinical_desc(String clinical_desc) {
            this.clinical_desc = clinical_desc;
        }

        public String getExpert_advice() {
            return expert_advice;
        }

        public void setExpert_advice(String expert_advice) {
            this.expert_advice = expert_advice;
        }

        public List<DetailDataBean> getDetail_data() {
            return detail_data;
        }

        public void setDetail_data(List<DetailDataBean> detail_data) {
            this.detail_data = detail_data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the parcel layout: two ints, then four strings, then the typed
            // list. The Parcel constructor must consume exactly this sequence.
            dest.writeInt(this.record_id);
            dest.writeInt(this.patientUserId);
            dest.writeString(this.createTime);
            dest.writeString(this.exceptionRecord);
            dest.writeString(this.clinical_desc);
            dest.writeString(this.expert_advice);
            // Each element is written through its own writeToParcel, so the item layout is defined
            // by DetailDataBean.
            dest.writeTypedList(this.detail_data);
        }

        protected DataBean(Parcel in) {
            this.record_id = in.readInt();
            this.patientUserId = in.readInt();
            this.createTime = in.readString();
            this.exceptionRecord = in.readString();
            this.clinical_desc = in.readString();
            this.expert_advice = in.readString();
            // Reads the list length, then builds each element with DetailDataBean.CREATOR; a null
            // element comes back as null.
            this.detail_data = in.createTypedArrayList(DetailDataBean.CREATOR);
        }

        /**
         * Entry point Android uses to rebuild a DataBean from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * 一项检测：名称、结果值、状态（"0" 正常，"1" 异常）、单位、参考范围
         */
        public static class DetailDataBean implements Serializable, Parcelable {
            /**
             * All five item fields are strings, so values and reference ranges are never parsed or
             * compared here.
             */
            private String cname;
            private String record_detail_value;
            /**
             * Kept as a String, so comparing it with an int constant would never match.
             */
            private String record_detail_status;
            private String unit;
            private String standard_value;

            /**
             * The public no-argument constructor lets callers build items by hand and fill them
             * with setters.
             */
            public DetailDataBean() {
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getRecord_detail_value() {
                return record_detail_value;
            }

            public void setRecord_detail_value(String record_detail_value) {
                this.record_detail_value = record_detail_value;
            }

            public String getRecord_detail_status() {
                return record_detail_status;
            }

            public void setRecord_detail_status(String record_detail_status) {
                this.record_detail_status = record_detail_status;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getStandard_value() {
                return standard_value;
            }

            public void setStandard_value(String standard_value) {
                this.standard_value = standard_value;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes five strings in a fixed order that the Parcel constructor reads back. An
                // added field must go into both methods at the same position.
                dest.writeString(this.cname);
                dest.writeString(this.record_detail_value);
                dest.writeString(this.record_detail_status);
                dest.writeString(this.unit);
                dest.writeString(this.standard_value);
            }

            /**
             * Protected, so unparcelling goes through CREATOR.
             */
            protected DetailDataBean(Parcel in) {
                this.cname = in.readString();
                this.record_detail_value = in.readString();
                this.record_detail_status = in.readString();
                this.unit = in.readString();
                this.standard_value = in.readString();
            }

            /**
             * Also used by DataBean's createTypedArrayList to rebuild each list element.
             */
            public static final Creator<DetailDataBean> CREATOR = new Creator<DetailDataBean>() {
                @Override
                public DetailDataBean createFromParcel(Parcel source) {
                    return new DetailDataBean(source);
                }

                @Override
                public DetailDataBean[] newArray(int size) {
                    // Returns an array of null slots.
                    return new DetailDataBean[size];
                }
            };
        }
    }
}
