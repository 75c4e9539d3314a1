/*
 * Two public fields, both boxed and null until assigned.
 */
package com.lanvilix.veldara.module.working.bean;

/**
 * Filter of the purchase return list: the org and an order number.
 */
public class ReqBodyPurchaseRefundOrderList {

    public Integer orgId;
    public String orderId;
}
