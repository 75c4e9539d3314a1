/*
 * Carries one direct medicine sale: the patient's details, the total, paid and reduced amounts,
 * the payment choice and one detail line per medicine. Lines are built with the two-argument
 * constructor, and their dosage fields are filled afterwards.
 */
package com.lanvilix.veldara.module.working.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Direct sale of medicines: the patient, the amounts and one line per medicine.
 */
public class ReqBodySellMedicine {

    public String id;
    public Integer userId;
    public String userName;
    public String userPhone;
    public String sex;
    public String birthday;
    public String medicineType;
    public double totalMoney;
    public double payMoney;
    public double derateMoney;
    public Integer payment;
    /**
     * Starts as an empty list, so lines can be appended without a null check.
     */
    public List<TprescriptionOrderDetailsListBean> tprescriptionOrderDetailsList = new ArrayList<>();

    public static class TprescriptionOrderDetailsListBean {
        public int commodityCount;
        public String commodityId;
        public String medicinalType;
        public String usage;
        public String useDay;
        public double eatOnce;
        public String eatUnit;
        public int saleTotal;
        public int unitType;

        /**
         * Sets only the count and commodity id; usage, useDay and eatUnit stay null and the
         * numeric dosage fields stay 0 until assigned.
         */
        public TprescriptionOrderDetailsListBean(int commodityCount, String commodityId) {
            this.commodityCount = commodityCount;
            this.commodityId = commodityId;
        }
    }
}
