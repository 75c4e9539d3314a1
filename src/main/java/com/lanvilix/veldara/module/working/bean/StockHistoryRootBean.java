package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class StockHistoryRootBean implements Serializable {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Serializable {
        private String id;
        private Integer supplierOrgId;
        private String supplierOrgName;
        private double totalPrice;
        private String createUserName;
        private String createTime;
        private int stockStatus;
        private String stockStatusStr;
        private String stockUserName;
        private int operateType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getSupplierOrgId() {
            return supplierOrgId;
        }

        public void setSupplierOrgId(Integer supplierOrgId) {
            this.supplierOrgId = supplierOrgId;
        }

        public String getSupplierOrgName() {
            return supplierOrgName;
        }

        public void setSupplierOrgName(String supplierOrgName) {
            this.supplierOrgName = supplierOrgName;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getStockStatus() {
            return stockStatus;
        }

        public void setStockStatus(int stockStatus) {
            this.stockStatus = stockStatus;
        }

        public String getStockStatusStr() {
            return stockStatusStr;
        }

        public void setStockStatusStr(String stockStatusStr) {
            this.stockStatusStr = stockStatusStr;
        }

        public String getStockUserName() {
            return stockUserName;
        }

        public void setStockUserName(String stockUserName) {
            this.stockUserName = stockUserName;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }
    }
}
