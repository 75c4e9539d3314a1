/*
 * Request body with public fields for a payee's real name, ID number and its validity, ID photo
 * URLs, phone and bank details. orgId and type are Integer, so like the strings they stay null
 * unless set.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * Request body that updates the payee identity and bank account of a user.
 */
public class BodyParameterUpdateAutUserInfo {
    public String accountBank;
    public String bankAddressCode;
    public String bankAccountName;
    public String realName;
    public String bankAccountNo;
    public String bankId;
    public String bankNo;
    public String bankName;
    public String idNo;
    public String idCardValidTime;
    public String phone;
    public Integer orgId;
    public Integer type;
    public String idFrontUrl;
    public String idBackUrl;
}
