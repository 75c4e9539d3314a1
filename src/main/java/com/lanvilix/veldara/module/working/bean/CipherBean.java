/*
 * Serializable page of entries: list holds the entries returned for one request and total holds a
 * separate count that nothing here ties to list.size(). Each ListBean exposes mostly string fields
 * plus three int counters and one boxed Long. Only some fields have setters, so the others can
 * change after construction only through code that writes the fields directly.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class CipherBean implements Serializable {
    /**
     * Never assigned in this class, so it stays null unless filled from outside; check it before
     * iterating.
     */
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Setters exist only for cpresId, pname, keshi, effect, treatment, memo, useDay and pshare, so
     * these are the only fields callers can edit in place.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String prescriptionId;
        private String cpresId;
        private String pname;
        private String keshi;
        private String effect;
        private String treatment;
        private String memo;
        private String useDay;
        private String medicineType;
        private String source;
        private String orgName;
        private String fromOrgName;
        private String createUserName;
        private String createTime;
        /**
         * pshare, futie and useCount are primitives, so a missing value reads as 0, never null.
         */
        private int pshare;
        private int futie;
        private int useCount;
        /**
         * fromOrgId is a boxed Long, so unlike the int fields it can be null; unboxing it into a
         * long without a check throws NullPointerException.
         */
        private Long fromOrgId;

        public String getId() {
            return id;
        }

        public String getPrescriptionId() {
            return prescriptionId;
        }

        public String getCpresId() {
            return cpresId;
        }

        public void setCpresId(String cpresId) {
            this.cpresId = cpresId;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getKeshi() {
            return keshi;
        }

        public void setKeshi(String keshi) {
            this.keshi = keshi;
        }

        public String getEffect() {
            return effect;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public String getTreatment() {
            return treatment;
        }

        public void setTreatment(String treatment) {
            this.treatment = treatment;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getUseDay() {
            return useDay;
        }

        public void setUseDay(String useDay) {
            this.useDay = useDay;
        }

        public String getMedicineType() {
            return medicineType;
        }

        public String getSource() {
            return source;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getFromOrgName() {
            return fromOrgName;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getPshare() {
            return pshare;
        }

        public void setPshare(int pshare) {
            this.pshare = pshare;
        }

        public int getFutie() {
            return futie;
        }

        public int getUseCount() {
            return useCount;
        }

        public Long getFromOrgId() {
            return fromOrgId;
        }
    }
}
