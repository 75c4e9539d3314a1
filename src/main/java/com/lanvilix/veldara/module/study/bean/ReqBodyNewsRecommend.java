/*
 * Request body with an optional payment type and a keyword.
 */
package com.lanvilix.veldara.module.study.bean;

/**
 * 模版参数
 */
public class ReqBodyNewsRecommend {
    public Integer paymentType;
    public String keyWord;// 模版ID
}
