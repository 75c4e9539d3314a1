/*
 * Query body for listing organizations by keyword or phone, filtered on fixed status values and
 * sorted by org_name descending by default.
 */
package com.lanvilix.veldara.module.my.bean;

public class ReqBodyGetOrgList {
        public String keyWord;
        public String phone;
        public int approvalStatus = 1;
        public int orgType = 1;
        public int status = 1;
        public String sortColumn = "org_name";
        public String sortModel = "desc";
}
