/*
 * Describes one stock-in: the delivery, order and supplier, plus one line per medicine with its
 * batch, production and expiry dates, count, and purchase and retail prices.
 */
package com.lanvilix.veldara.module.working.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock-in of a received delivery: one line per medicine with its batch and dates.
 */
public class ReqBodyRuKuBean {

    public String deliverId;
    public String orderId;
    public Long supplierOrgId;
    /**
     * Starts empty rather than null, so callers can add lines straight away.
     */
    public List<CommodityParamListBean> commodityParamList = new ArrayList<>();

    public static class CommodityParamListBean {
        public String medicineId;
        public Long medicineOrgId;
        public String fullName;
        public String batchNo;
        public String generationTime;
        public String effectiveTime;
        public int count;
        public double purchasePrice;
        public double retailPrice;
        public Integer isMutual;
    }
}
