/*
 * Plain request body with public fields; userid and orgId stay 0 until the caller sets them.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * 绑定微信提现账户：openid 存 bankCard，昵称存 bankName，头像存 bankAddress，type 为 2
 */
public class ReqBodyBindWechat {
    public String bankCard;
    public String bankName;
    public String bankAddress;
    public int userid;
    public long orgId;
    public int type = 2; // 微信，与 load_by_user_id 查的类型一致
}
