/*
 * Bill query body: actionType is nullable, while userid is a primitive int that defaults to 0.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * 账单查询条件
 */
public class BodyParameterBillList {
    public Integer actionType;
    public String queryTime;
    public int userid;
}
