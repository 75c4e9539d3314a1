/*
 * Request body for adding a patient or editing a patient's details, filled through public fields
 * and one of three constructors. The add and edit constructors both fix userType to 1 and read
 * orgId from the logged-in user's info in UserDataUtils, so that info must be loaded before either
 * is called. The id-only constructor sets nothing else, leaving the other fields null and orgId 0.
 */
package com.lanvilix.veldara.module.patients.bean;

import com.lanvilix.veldara.utils.data.UserDataUtils;

/**
 * 描述:添加患者修改患者资料的请求体
 */
public class BodyParameterAddPatient {
    /**
     * 姓名
     */
    public String userName;

    /**
     * 性别
     */

    public String sex;


    /**
     * 生日
     */
    public String birthday;

    /**
     * 电话
     */

    public String phone;


    /**
     * 地址
     */

    public String address;

    /**
     * 过敏反应
     */

    public String allergy;

    /**
     * 用户类型
     */
    public Integer userType;


    /**
     * 备注
     */

    public String memo;


    /**
     * 身份证号
     */

    public String idCard;

    /**
     * 标签
     */

    public String tags;

    /**
     * 线上线下标志
     */
    public Integer isOnline;


    /**
     * 修改患者id
     */

    public Integer id;

    public long  orgId;


    public BodyParameterAddPatient(String name, String sex, String birthday, String phone, String address, String allergy) {
        this.userName = name;
        this.sex = sex;
        this.birthday = birthday;
        this.phone = phone;
        this.address = address;
        this.allergy = allergy;
        this.userType = 1;
        this.orgId = UserDataUtils.getInstance().getUserInfo().getOrgId();
    }

    /**
     * Edit variant: unlike the add variant, it also fills memo, tags and the id of the patient
     * being changed.
     */
    public BodyParameterAddPatient(String memo, String userName, String sex, String birthday, String phone, String address,
                                   String tags, String allergy, int id) {
        this.memo = memo;
        this.userName = userName;
        this.birthday = birthday;
        this.sex = sex;
        this.phone = phone;
        this.address = address;
        this.tags = tags;
        this.allergy = allergy;
        this.id = id;
        this.userType = 1;
        this.orgId = UserDataUtils.getInstance().getUserInfo().getOrgId();
    }
    /**
     * Sets only id, so userType stays null here.
     */
    public BodyParameterAddPatient(Integer id) {

        this.id = id;
    }
}
