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
     * 一次出入库：类型名称、数量变化（入库为正，出库为负）、结存数量、时间
     */
    public static class ListBean implements Serializable {
        private String typeName;
        private int changeCount;
        private int stockCount;
        private String createTime;

        public String getTypeName() {
            return typeName;
        }

        public int getChangeCount() {
            return changeCount;
        }

        public int getStockCount() {
            return stockCount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
