/*
 * Paged result of stock movements. list holds one page of entries, and total counts the entries
 * across all pages, so a caller can stop loading once it holds total rows. The change in an entry
 * is afterCount minus beforeCount; for example, 10 before and 7 after is a drop of 3.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;
import java.util.List;

public class TledgerInfoRootBean implements Serializable {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * 一次出入库或盘存：类型（如 盘盈/盘亏）、之前数量、之后数量（结存）、时间
     */
    public static class ListBean implements Serializable {
        private String optType;
        private int beforeCount;
        private int afterCount;
        private String createTime;

        public String getOptType() {
            return optType;
        }

        public int getBeforeCount() {
            return beforeCount;
        }

        public int getAfterCount() {
            return afterCount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
