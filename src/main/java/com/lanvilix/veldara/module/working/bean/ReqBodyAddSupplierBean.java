/*
 * Public-field request body. Only clinicOrgId gets a value on construction, taken from
 * UserDataUtils at that moment, so a later change of org does not reach a body that already
 * exists.
 */
package com.lanvilix.veldara.module.working.bean;

import com.lanvilix.veldara.utils.data.UserDataUtils;

/**
 * A supplier added by the current org: name, contact, phone, area and address.
 */
public class ReqBodyAddSupplierBean {

    public Long clinicOrgId = UserDataUtils.getInstance().getOrgInfo().getId();
    public String orgName;
    public String userName;
    public String phone;
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    public String orgAddress;
    public String remark;
}
