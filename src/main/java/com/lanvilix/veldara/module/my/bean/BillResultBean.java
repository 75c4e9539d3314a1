/*
 * Result of a bill query: a page of bill entries, with a total count, plus per-status sums.
 * PageInfoBean nests the entry list. Each ListBean carries an entry's type, two amounts, memo, two
 * time strings, option name and status text. SumData pairs a status with a summed amount. The
 * whole tree is Serializable, which requires every nested class to implement the interface too.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 账单分页（pageInfo）与按收支状态的合计（sumData：status 1 收入，-1 支出）
 */
public class BillResultBean implements Serializable {
    /**
     * Has no initializer, so it is null until set and must be checked before total or list is
     * read.
     */
    private PageInfoBean pageInfo;
    /**
     * The sums are not indexed by status, so find an entry by its status value rather than by its
     * position in the list.
     */
    private List<SumData> sumData;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<SumData> getSumData() {
        return sumData;
    }

    public void setSumData(List<SumData> sumData) {
        this.sumData = sumData;
    }

    public static class PageInfoBean implements Serializable {
        /**
         * total is stored apart from list, so it is not derived from the list's size and need not
         * equal it.
         */
        private int total;
        private List<ListBean> list;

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

        public static class ListBean implements Serializable {
            /**
             * type is a raw int whose values are not defined in this class.
             */
            private int type;
            private double money;
            private double allMoney;
            private String memo;
            /**
             * Both times are kept as the strings received, and nothing in this class parses them.
             */
            private String addtime;
            private String optionName;
            private String arrivalTime;
            private String statusStr;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public double getAllMoney() {
                return allMoney;
            }

            public void setAllMoney(double allMoney) {
                this.allMoney = allMoney;
            }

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

            public String getOptionName() {
                return optionName;
            }

            public void setOptionName(String optionName) {
                this.optionName = optionName;
            }

            public String getArrivalTime() {
                return arrivalTime;
            }

            public void setArrivalTime(String arrivalTime) {
                this.arrivalTime = arrivalTime;
            }

            public String getStatusStr() {
                return statusStr;
            }

            public void setStatusStr(String statusStr) {
                this.statusStr = statusStr;
            }

        }
    }

    public static class SumData implements Serializable {
        /**
         * money is a primitive double, so an amount that was never set reads as 0.
         */
        private int status;
        private double money;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

    }
}
