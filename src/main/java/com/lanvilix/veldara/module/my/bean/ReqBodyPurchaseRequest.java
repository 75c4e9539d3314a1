/*
 * Purchase-order query body. The constructor fixes the order type and the organisation, and every
 * filter is a public field left null until the caller assigns it. type is a primitive int, so it
 * is never null, while orgId is an Integer and may be.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * Query of purchase orders of an organisation, by type, with the list's filters (order number,
 * tab key, approval, dates, receiver phone, sales person, supplier, status, payment).
 */
public class ReqBodyPurchaseRequest {

    public int type;
    public Integer orgId;
    public String orderId;
    public String activeKey;
    public String approveStatus;
    public String startTime;
    public String endTime;
    public String receiverPhone;
    public String saleUserName;
    public Integer supplierOrgId;
    public String orderStatus;
    public Integer filterOrderStatus;
    public String isPay;

    public ReqBodyPurchaseRequest(int type, Integer orgId) {
        this.type = type;
        this.orgId = orgId;
    }
}
