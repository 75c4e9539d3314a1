/*
 * Public-field request body holding a nested UserBean, department and role ids, and an
 * allDataPrivacy flag; nothing is set on construction.
 */
package com.lanvilix.veldara.module.working.bean;

import java.util.List;

/**
 * A staff account with its departments and roles.
 */
public class ReqBodyAddUserBean {

    public UserBean user;
    public List<Integer> dpts;
    public List<Integer> roles;
    public Integer allDataPrivacy;

    public static class UserBean {
        public Integer id;
        public String loginName;
        public String userName;
        public String userPassword;
        public String sex;
        public String email;
        public String identityId;
        public Integer provinceId;
        public Integer cityId;
        public Integer countyId;
        public String address;
        /**
         * A primitive int, so it is sent as 0 when left unset, unlike the boxed fields, which stay
         * null.
         */
        public int status;
    }
}
