/*
 * Keeps a medicine cart as three maps keyed by medicine id: bought count, price total and medicine
 * details. Nothing in the class keeps the keys of the three maps in step.
 */
package com.lanvilix.veldara.module.my.bean;

import com.lanvilix.veldara.module.patients.info.MedicineInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyerCar {
    //药品id和购买数量
    public HashMap<String, Integer> buyNumList = new HashMap<>();
    //药品id和单价总价
    public HashMap<String, Integer> saleTotalList = new HashMap<>();
    public HashMap<String, MedicineInfo> buyMedicineList = new HashMap<>();

    /**
     * Returns the live map, so callers change the cart through it.
     */
    public Map<String, Integer> getBuyNumList() {
        return buyNumList;
    }

    public void setBuyNumList(HashMap<String, Integer> buyNumList) {
        this.buyNumList = buyNumList;
    }

    public Map<String, MedicineInfo> getBuyMedicineList() {
        return buyMedicineList;
    }

    public void setBuyMedicineList(HashMap<String, MedicineInfo> buyMedicineList) {
        this.buyMedicineList = buyMedicineList;
    }

    /**
     * Copies the detail values into a new list on each call. The order follows HashMap iteration,
     * not the order in which medicines were added.
     */
    public List<MedicineInfo> getMedicineList() {
        return new ArrayList<>(buyMedicineList.values());
    }

    public HashMap<String, Integer> getSaleTotalList() {
        return saleTotalList;
    }

    public void setSaleTotalList(HashMap<String, Integer> saleTotalList) {
        this.saleTotalList = saleTotalList;
    }
}
