/*
 * Delivery log detail request; both constructors set operateType to 1, and the orderId constructor
 * also sets showDetail to 1.
 */
package com.lanvilix.veldara.module.working.bean;

public class ReqBodyDeliverGoodsLogDetail {
    public String orderId;
    public Integer showDetail;
    public String orderStatus;
    public String keyWord;
    public Integer operateType;

    public ReqBodyDeliverGoodsLogDetail(String orderId) {
        this.orderId = orderId;
        operateType=showDetail=1;
    }

    public ReqBodyDeliverGoodsLogDetail() {
        operateType=1;
    }
}
