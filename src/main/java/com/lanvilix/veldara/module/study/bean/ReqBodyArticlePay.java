package com.lanvilix.veldara.module.study.bean;

/**
 * 下单
 */
public class ReqBodyArticlePay {

    public long learningId;// ID
    public int learningType = 1;// 1 帖子 2直播
    /**
     * Defaults to WeChat app payment unless the caller overwrites channel and product.
     */
    public String channel="WECHAT";//微信
    public String product="WECHAT_APP";
    public String openid;
    public String couponId;
    public Integer publicType;//0普通 1抽奖
}
