/*
 * Plain request body with public string fields and no methods. Any field left unset stays null.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * Request body of the SMS code sent before a payee bank account is confirmed.
 */
public class BodyParameterAuthGetCode {
    public String bankAccountName;
    public String bankAccountNo;
    public String bankId;
    public String bankName;
    public String bankNo;
    public String phone;
}
