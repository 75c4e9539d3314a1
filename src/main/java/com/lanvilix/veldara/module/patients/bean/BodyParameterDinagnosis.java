/*
 * Plain request body with public fields. The constructor fills the eleven patient and case fields;
 * id, pregnant, keshi, patientUserId, patientAddress, symptomPic, orgId, secrecy and the three
 * shared organisation fields must be assigned directly or stay at their defaults, null for strings
 * and 0 for ints.
 */
package com.lanvilix.veldara.module.patients.bean;

/**
 * 描述:处方诊断信息的请求体(患者资料与病历)
 */
public class BodyParameterDinagnosis {
    public String medicineType;
    public String userName;
    public String sex;
    public String birthday;
    public String phone;
    public String illnessReason;
    public String allergyHistory;
    public String illnessDate;
    public String presMode;
    public String illnessResult;
    public String illnessTreatment;
    /**
     * id is a String here, unlike the int id fields, and the constructor does not set it.
     */
    public String id;
    public int pregnant;
    public String keshi;
    public int patientUserId;
    public String patientAddress;
    public String symptomPic;
    public int orgId;
    public int secrecy;
    public int sharedOrgId;
    public String sharedOrgName;
    public String sharedOrgPhone;

    public BodyParameterDinagnosis(String medicineType, String userName, String sex, String birthday, String phone,
                                   String illnessReason, String allergyHistory, String illnessDate, String presMode,
                                   String illnessResult, String illnessTreatment) {
        this.medicineType = medicineType;
        this.userName = userName;
        this.sex = sex;
        this.birthday = birthday;
        this.phone = phone;
        this.illnessReason = illnessReason;
        this.allergyHistory = allergyHistory;
        this.illnessDate = illnessDate;
        this.presMode = presMode;
        this.illnessResult = illnessResult;
        this.illnessTreatment = illnessTreatment;
    }
}
