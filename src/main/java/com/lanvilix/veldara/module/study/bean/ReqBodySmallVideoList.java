/*
 * Video list filter: status defaults to 1, and every other field stays null until set.
 */
package com.lanvilix.veldara.module.study.bean;

/**
 * 视频列表请求参数
 */
public class ReqBodySmallVideoList {

    public Integer status = 1;//1上架
    public Integer isCharge;//0免费 1收费
    public String title;
    public Long orgId;
    public String orgName;

}
