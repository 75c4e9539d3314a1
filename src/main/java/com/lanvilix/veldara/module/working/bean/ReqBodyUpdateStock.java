/*
 * Wraps a list of clinic-medicine change lines; each line holds the medicine's identity, its stock
 * before and after, retail price, location number and state.
 */
package com.lanvilix.veldara.module.working.bean;

import java.util.List;

/**
 * Changes of clinic medicines: stock, price, location number, state.
 */
public class ReqBodyUpdateStock {

    public List<ReqBodyMedicineBean> list;

    public ReqBodyUpdateStock(List<ReqBodyMedicineBean> list) {
        this.list = list;
    }

    /**
     * Every numeric field is boxed, so a field that is left null stays apart from one set to zero.
     */
    public static class ReqBodyMedicineBean {
        public String id;
        public String medicineId;
        public String fullName;
        public Integer beforeStock;
        public Integer stock;
        public Double retailPrice;
        public String locationNumber;
        public String status;
        public String typeName;
        public String manufacturer;
        public String category;
    }
}
