/*
 * Serializable page of income entries and a total; each ListBean is a mutable memo, addtime and
 * money triple.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class IncomeResultBean implements Serializable {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Unlike the outer page, entries have setters for every field; addtime stays an unparsed
     * string and money defaults to 0.0.
     */
    public static class ListBean implements Serializable {
        private String memo;
        private String addtime;
        private double money;

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }
}
