package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;
import java.util.List;

public class Valid19VResultBean implements Serializable {
    private List<Object> medicineTabooList;
    private List<Object> toxicMedicineList;

    public List<Object> getMedicineTabooList() {
        return medicineTabooList;
    }

    public List<Object> getToxicMedicineList() {
        return toxicMedicineList;
    }

    public static class MedicineTabooListBean implements Serializable {
    }
}
