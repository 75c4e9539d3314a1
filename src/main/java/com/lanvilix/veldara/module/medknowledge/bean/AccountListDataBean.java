/*
 * Mutable JSON bean for an earnings page: two money totals, a record count, and one page of
 * records whose amounts stay as strings.
 */
package com.lanvilix.veldara.module.medknowledge.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收益明细：收入、提现合计与分页的流水
 */
public class AccountListDataBean implements Serializable {
    /**
     * The totals are doubles, so unrounded output can show binary fractions; for example, 0.1 +
     * 0.2 prints as 0.30000000000000004.
     */
    private double inMoney;
    private double outMoney;
    /**
     * total can be larger than list.size() when the list holds only one page.
     */
    private int total;
    private List<ListBean> list;

    public double getInMoney() {
        return inMoney;
    }

    public void setInMoney(double inMoney) {
        this.inMoney = inMoney;
    }

    public double getOutMoney() {
        return outMoney;
    }

    public void setOutMoney(double outMoney) {
        this.outMoney = outMoney;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One record. Its money text is shown without parsing, so its formatting comes from the reply.
     */
    public static class ListBean implements Serializable {
        private String money;//带符号，提现为负
        private String describe;
        private String time;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
