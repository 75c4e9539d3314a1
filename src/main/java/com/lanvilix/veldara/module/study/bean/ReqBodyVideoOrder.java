package com.lanvilix.veldara.module.study.bean;

/**
 * 课程下单请求体（参数都在查询串中）
 */
public class ReqBodyVideoOrder {
}
