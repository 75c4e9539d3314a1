/*
 * Request body for a refund application: plain public fields set by the caller, with the money
 * amounts as doubles and per-item lines in trefundDetails.
 */
package com.lanvilix.veldara.module.shop.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BodyParameterOrderRefund implements Serializable {
    public String orderNo;
    public int refundType;
    public int receiveStatus;
    /**
     * Starts as an empty list, so lines can be added without creating one.
     */
    public List<TrefundDetailsBean> trefundDetails = new ArrayList<>();
    public double refundAmount;
    public double refundActualMoney;
    public String reasonName;
    public String reasonRemark;
    public String reasonImages;

    /**
     * 单件退款的明细：订单明细 id 与退货数量
     */
    public static class TrefundDetailsBean implements Serializable {
        public Integer orderDetailId;
        public int refundCount;
    }
}
