/*
 * Holds the result of a medicine check: the pairs that clash under 配伍禁忌 and the names of toxic
 * medicines, each stored as a list with a getter and a setter. The nested type holds one clashing
 * pair together with its taboo type.
 */
package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;
import java.util.List;

public class Valid19VResultBean implements Serializable {
    /**
     * Each entry names two medicines; the field stays null if no list was set.
     */
    private List<MedicineTabooListBean> medicineTabooList;
    /**
     * Holds plain medicine names, not ids or medicine rows.
     */
    private List<String> toxicMedicineList;

    public List<MedicineTabooListBean> getMedicineTabooList() {
        return medicineTabooList;
    }

    public void setMedicineTabooList(List<MedicineTabooListBean> medicineTabooList) {
        this.medicineTabooList = medicineTabooList;
    }

    public List<String> getToxicMedicineList() {
        return toxicMedicineList;
    }

    public void setToxicMedicineList(List<String> toxicMedicineList) {
        this.toxicMedicineList = toxicMedicineList;
    }

    /**
     * 配伍禁忌: medicineName is 反 (tabooType 1) or 畏 (tabooType 2) to tabooMedicineName.
     */
    public static class MedicineTabooListBean implements Serializable {
        private String medicineName;
        private String tabooMedicineName;
        /**
         * This is a primitive, so an unset type reads 0, which is neither of the two kinds
         * described above.
         */
        private int tabooType;

        public String getMedicineName() {
            return medicineName;
        }

        public void setMedicineName(String medicineName) {
            this.medicineName = medicineName;
        }

        public String getTabooMedicineName() {
            return tabooMedicineName;
        }

        public void setTabooMedicineName(String tabooMedicineName) {
            this.tabooMedicineName = tabooMedicineName;
        }

        public int getTabooType() {
            return tabooType;
        }

        public void setTabooType(int tabooType) {
            this.tabooType = tabooType;
        }
    }
}
