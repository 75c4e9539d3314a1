package com.lanvilix.veldara.module.medknowledge.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收益明细：收入、提现合计与分页的流水
 */
public class AccountListDataBean implements Serializable {
    private double inMoney;
    private double outMoney;
    private int total;
    private List<ListBean> list;

    public double getInMoney() {
        return inMoney;
    }

    public double getOutMoney() {
        return outMoney;
    }

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String money;//带符号，提现为负
        private String describe;
        private String time;

        public String getMoney() {
            return money;
        }

        public String getDescribe() {
            return describe;
        }

        public String getTime() {
            return time;
        }
    }
}
