package com.lanvilix.veldara.module.study.bean;

/**
 * 订单支付请求体（参数都在查询串中）
 */
public class ReqBodyVideoPay {
}
