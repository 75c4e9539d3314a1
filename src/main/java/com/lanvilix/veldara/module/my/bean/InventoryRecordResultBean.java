package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;
import java.util.List;

public class InventoryRecordResultBean implements Serializable {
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
        private String inventoryNo;
        private String createTime;
        private String operateName;
        private int inventoryType;
        private int typeCount;
        private double medicineCount;
        private double medicinePrice;
        private double medicineCost;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInventoryNo() {
            return inventoryNo;
        }

        public void setInventoryNo(String inventoryNo) {
            this.inventoryNo = inventoryNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOperateName() {
            return operateName;
        }

        public void setOperateName(String operateName) {
            this.operateName = operateName;
        }

        public int getInventoryType() {
            return inventoryType;
        }

        public void setInventoryType(int inventoryType) {
            this.inventoryType = inventoryType;
        }

        public int getTypeCount() {
            return typeCount;
        }

        public void setTypeCount(int typeCount) {
            this.typeCount = typeCount;
        }

        public double getMedicineCount() {
            return medicineCount;
        }

        public void setMedicineCount(double medicineCount) {
            this.medicineCount = medicineCount;
        }

        public double getMedicinePrice() {
            return medicinePrice;
        }

        public void setMedicinePrice(double medicinePrice) {
            this.medicinePrice = medicinePrice;
        }

        public double getMedicineCost() {
            return medicineCost;
        }

        public void setMedicineCost(double medicineCost) {
            this.medicineCost = medicineCost;
        }
    }
}
