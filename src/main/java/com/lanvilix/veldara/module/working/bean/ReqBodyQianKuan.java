/*
 * Built only through its constructor, which passes false to BaseReqBody and fills orderType and
 * the inherited isPay field.
 */
package com.lanvilix.veldara.module.working.bean;

import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

/**
 * Query of the arrears total of the current org: orderType and pay state.
 */
public class ReqBodyQianKuan extends BaseReqBody {

    public Integer orderType;

    public ReqBodyQianKuan(Integer orderType, String isPay) {
        super(false);
        this.orderType = orderType;
        this.isPay = isPay;
    }
}
