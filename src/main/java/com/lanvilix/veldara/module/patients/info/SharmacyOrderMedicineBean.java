/*
 * Holds an order's medicine rows together with its process records, both as lists read through
 * getters. Either list is null if it was never filled.
 */
package com.lanvilix.veldara.module.patients.info;

import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;

import java.io.Serializable;
import java.util.List;

public class SharmacyOrderMedicineBean implements Serializable {
    private List<RecordMedicineInfo> dataList;
    private List<ProcessRecordBean> processDetail;

    public List<RecordMedicineInfo> getDataList() {
        return dataList;
    }

    public List<ProcessRecordBean> getProcessDetail() {
        return processDetail;
    }
}
