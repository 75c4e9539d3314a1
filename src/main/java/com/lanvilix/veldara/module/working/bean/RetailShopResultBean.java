/*
 * Models a page of retail shops: the entries and a total count. Each entry carries the shop's org
 * id and name, its status, an unbind request with its reason, the user name and phone, the
 * temporary login fields, the region and the address. Entries have getters and setters, while the
 * outer page has only getters.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class RetailShopResultBean implements Serializable {
    /**
     * Has no initializer, so it is null until filled; getList returns this same reference, so
     * changes made through it alter this bean.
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
     * Is Serializable like the outer class, so a page can be serialized together with its entries.
     */
    public static class ListBean implements Serializable {
        /**
         * Boxed, so a missing org id reads as null rather than 0.
         */
        private Long orgId;
        private String orgName;
        /**
         * status and removeBindApply are primitives that read 0 when unset, so a 0 looks the same
         * as a missing value.
         */
        private int status;
        private int removeBindApply;
        private String removeBindReason;
        private String userName;
        private String tempUserName;
        private String tempUserPassword;
        private String phone;
        private String regionName;
        private String orgAddress;

        public Long getOrgId() {
            return orgId;
        }

        public void setOrgId(Long orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRemoveBindApply() {
            return removeBindApply;
        }

        public void setRemoveBindApply(int removeBindApply) {
            this.removeBindApply = removeBindApply;
        }

        public String getRemoveBindReason() {
            return removeBindReason;
        }

        public void setRemoveBindReason(String removeBindReason) {
            this.removeBindReason = removeBindReason;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTempUserName() {
            return tempUserName;
        }

        public void setTempUserName(String tempUserName) {
            this.tempUserName = tempUserName;
        }

        public String getTempUserPassword() {
            return tempUserPassword;
        }

        public void setTempUserPassword(String tempUserPassword) {
            this.tempUserPassword = tempUserPassword;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getOrgAddress() {
            return orgAddress;
        }

        public void setOrgAddress(String orgAddress) {
            this.orgAddress = orgAddress;
        }
    }
}
