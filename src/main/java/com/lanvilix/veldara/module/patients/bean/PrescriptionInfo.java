package com.lanvilix.veldara.module.patients.bean;

import java.io.Serializable;
import java.util.List;

public class PrescriptionInfo implements Serializable {
    private TinstitutionPatientBean tinstitutionPatient;
    private ArrayList<Object> tadditionalCostList;
    private ArrayList<Object> tauxiliaryInformationList;
    private ArrayList<Object> tinstitutionPrescriptionList;

    public TinstitutionPatientBean getTinstitutionPatient() {
        return tinstitutionPatient;
    }

    public ArrayList<Object> getTadditionalCostList() {
        return tadditionalCostList;
    }

    public void setTadditionalCostList(ArrayList<Object> tadditionalCostList) {
        this.tadditionalCostList = tadditionalCostList;
    }

    public void setTauxiliaryInformationList(ArrayList<Object> tauxiliaryInformationList) {
        this.tauxiliaryInformationList = tauxiliaryInformationList;
    }

    public void setTinstitutionPrescriptionList(ArrayList<Object> tinstitutionPrescriptionList) {
        this.tinstitutionPrescriptionList = tinstitutionPrescriptionList;
    }

    public void setTinstitutionPatient(TinstitutionPatientBean tinstitutionPatient) {
        this.tinstitutionPatient = tinstitutionPatient;
    }

    public static class TinstitutionPrescriptionListBean implements Serializable {
    }

    public static class TadditionalCostListBean implements Serializable {
    }

    public static class TinstitutionPatientBean implements Serializable {
    }

    public static class ArrayList implements Serializable {
    }
}
