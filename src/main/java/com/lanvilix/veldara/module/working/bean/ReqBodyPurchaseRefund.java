/*
 * Public-field body. Each return line pairs a line id with a count and is built only through its
 * two-argument constructor.
 */
package com.lanvilix.veldara.module.working.bean;

import java.util.List;

/**
 * Return of a purchase order: reason, remark, where the goods go back to, and the lines returned
 * (null for a money-only return).
 */
public class ReqBodyPurchaseRefund {

    public String orderId;
    public String reason;
    public String remark;
    public String receiver;
    public String receiverPhone;
    public String receiveAddress;
    public String regionName;
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    public List<RefundOrderDetailListBean> refundOrderDetailList;

    public static class RefundOrderDetailListBean {
        public String id;
        /**
         * A primitive int, so a line built with 0 still sends 0; nothing here checks the count
         * against the quantity bought.
         */
        public int refundCount;

        public RefundOrderDetailListBean(String id, int refundCount) {
            this.id = id;
            this.refundCount = refundCount;
        }
    }
}
