/*
 * Holds the profile of one doctor account as listed by ParseDoctorsList: names, login, sex,
 * contact details, address, region ids and names, role and department. There are only getters, so
 * the code shown never changes an instance after it has been filled.
 */
package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;

public class DoctorInfo implements Serializable {
    private String userName;
    /**
     * id, provinceId, countyId, cityId and dptId are boxed, so each is null when absent, and
     * unboxing one into an int would then throw.
     */
    private Integer id;
    private String loginName;
    private String sex;
    /**
     * This is a primitive, so it reads 0 when absent instead of null.
     */
    private int allDataPrivacy;
    private Integer provinceId;
    private Integer countyId;
    private Integer cityId;
    private String address;
    private String roleName;
    private String userPassword;
    private String email;
    private String identityId;
    private String dptName;
    private String phone;
    private Integer dptId;
    private String regionName;

    public String getUserName() {
        return userName;
    }

    public Integer getId() {
        return id;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getSex() {
        return sex;
    }

    public int getAllDataPrivacy() {
        return allDataPrivacy;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public Integer getCountyId() {
        return countyId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public String getAddress() {
        return address;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getEmail() {
        return email;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getDptName() {
        return dptName;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getDptId() {
        return dptId;
    }

    public String getRegionName() {
        return regionName;
    }
}
