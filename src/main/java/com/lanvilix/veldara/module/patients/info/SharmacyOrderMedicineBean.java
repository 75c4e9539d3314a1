package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;
import java.util.List;

public class SharmacyOrderMedicineBean implements Serializable {
    private List<Object> dataList;
    private String processDetail;

    public List<Object> getDataList() {
        return dataList;
    }

    public String getProcessDetail() {
        return processDetail;
    }
}
