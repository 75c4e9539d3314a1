/*
 * All fields are boxed types or strings and there is no constructor, so each starts as null until
 * assigned.
 */
package com.lanvilix.veldara.module.study.bean;

/**
 * 医案圈列表查询参数（未赋值的条件不发送）
 */
public class ReqBodyLoadCircle {
    public Integer orderType;
    public Integer source;
    public Integer createUserId;
    public Integer selfRelease;
    public String articleType;
    public String titleId;
    public String keyWord;
    public Integer result;
}
