/*
 * Describes one refund: the order id at the top, plus a list of lines that each repeat the order
 * id and name their detail line, commodity, count, batch and dates.
 */
package com.lanvilix.veldara.module.working.bean;

import java.util.List;

/**
 * Refund of an outpatient order: one line per medicine (costType 1) or added cost (costType 2).
 */
public class ReqBodyRefundDetail {

    public String porderId;
    public List<RefundDetailListBean> refundDetailList;

    public static class RefundDetailListBean {
        public String porderId;
        public String porderDetailId;
        public String commodityId;
        public int commodityCount;
        public String medicineType;
        public String batchNo;
        public String warehousingNo;
        public String effectiveTime;
        public String generationTime;
        /**
         * Reads 0 when unset, which is neither of the two values named above.
         */
        public int costType;
    }
}
