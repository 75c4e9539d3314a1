/*
 * Models a page of suppliers with a total count; each entry has an id, user name, org name, phone,
 * and the isTop and orgType ints, all with getters and setters.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class SupplierListBean implements Serializable {
    private List<ListBean> list;
    /**
     * total is read-only; list is null until filled, and getList returns it without copying.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Serializable {
        /**
         * A primitive long, so an entry without an id reads 0 rather than null.
         */
        private long id;
        private String userName;
        private String orgName;
        private String phone;
        /**
         * isTop and orgType are ints that read 0 when unset.
         */
        private int isTop;
        private int orgType;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public int getOrgType() {
            return orgType;
        }

        public void setOrgType(int orgType) {
            this.orgType = orgType;
        }
    }
}
