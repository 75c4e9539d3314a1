/*
 * Holds one patient record as a flat set of mutable fields with plain getters and setters, and
 * carries it between Android components through a Parcel. writeToParcel emits every field in one
 * fixed sequence. The Parcel constructor, which CREATOR uses, and readFromParcel both consume that
 * same sequence, so the three lists must stay aligned field for field. No value is computed or
 * checked here: each setter stores its argument as given, and each getter returns the stored
 * field. Nested prescription entries travel as a typed list through the CREATOR of
 * RecordMedicineResultBean, and tauxiliaryInformationList travels as a plain string list.
 */
package com.lanvilix.veldara.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A fresh instance holds Java defaults (0, 0.0 or null) in every field except the few with
 * initializers below, and those values are what it parcels out if no setter runs first.
 */
public class RecordInfo implements Parcelable {
    /**
     * Android finds this public static CREATOR by reflection when it unparcels a record, so its
     * name and modifiers must stay as they are.
     */
    public static final Creator<RecordInfo> CREATOR = new Creator<RecordInfo>() {
        @Override
        public RecordInfo createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads the fields in
            // writeToParcel's order; readFromParcel is not involved in this path.
            return new RecordInfo(in);
        }

        @Override
        public RecordInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length; the framework fills the slots
            // itself when it reads arrays of records.
            return new RecordInfo[size];
        }
    };
    /**
     * Identifiers are split between int and String types: this one, orgId and payeeId are int,
     * while id, orderId, createUserId and registerId are String. Each field's type must match the
     * Parcel call used for it in all three parcel methods, because readInt and readString consume
     * different layouts.
     */
    private int patientUserId;
    private String presMode;
    private String keshi;
    private String temperature;
    private String allergyHistory;
    private String illnessReason;
    /**
     * Starts as the empty string, so a newly built record returns "" rather than null.
     * Unparcelling overwrites it with whatever was written, which is null if a setter stored null
     * before writing.
     */
    private String illnessResult = "";
    private String illnessTreatment;
    private String illnessDate;
    private String prescribedDate;
    private int orgId;
    private String createTime;
    private String createPhone;
    private String createUserName;
    private String createUserId;
    private int saleTotal;
    private int status;
    /**
     * totalPrice, deratePrice, payPrice and medicinePrice are the only fields parcelled with
     * writeDouble/readDouble. A double takes 8 bytes in the Parcel against 4 for an int, so
     * changing a field's type without changing its Parcel calls shifts every later read.
     */
    private double totalPrice;
    private double deratePrice;
    private double payPrice;
    private String orgName;
    private int orderSource;
    /**
     * Also starts as "" on a new instance; like the other string defaults, it does not survive a
     * round trip once a null has been stored.
     */
    private String medicineType = "";
    private String useDay;
    private String orderId;
    private int step;
    private String patientSex;
    private String patientUserName;
    private String patientBirthday;
    /**
     * The third field with an empty-string default; setPatientPhone can replace it with null, and
     * that null is then parcelled as null.
     */
    private String patientPhone = "";
    private String patientAddress;
    private String id;
    private int del;
    private String symptomPic;
    private String conditionPic;
    private String payee;
    private int payeeId;
    private String payTime;
    private String take;
    private int courseCount;
    private int completeCount;
    /**
     * Both start at 1 rather than 0, so a record built with the no-arg constructor and parcelled
     * without setting them arrives with 1, not the int default.
     */
    private int identification = 1;
    private int prescribeType = 1;
    private int patientAge;
    private String familyHistory;
    private String selfHistory;
    private String pastHistory;
    private String presentHistory;
    private String zyIllness;
    private String inspection;
    private String auscultation;
    private String interrogation;
    private String pulseDiagnosis;
    private String abdominalDiagnosis;
    private String dispensingName;
    private int dispensingId;
    private String registerId;
    private int sharedOrgId;
    private String sharedOrgName;
    private String sharedOrgPhone;
    /**
     * Neither the setter nor the parcel code checks that the value is 0 or 1; any int is stored
     * and passed through unchanged.
     */
    private int secrecy;//0普通的医案，1私密
    /**
     * Has no initializer, so it is null on a new instance. writeStringList(null) and
     * createStringArrayList carry that null through rather than turning it into an empty list.
     */
    private List<String> tauxiliaryInformationList;//辅助信息图片
    /**
     * Starts as an empty ArrayList and is parcelled last. After unparcelling it holds the
     * ArrayList built by createTypedArrayList, or null if null was written.
     */
    private List<RecordMedicineResultBean> prescriptionList = new ArrayList<>();
    private int isConsultation;
    private int consultation;
    private int consultationUserId;
    private String medicalOrders;
    private double medicinePrice;
    /**
     * resDeratePrice and the three card money fields below are ints and parcel as ints, unlike the
     * double price fields; this class never converts between the two kinds.
     */
    private int resDeratePrice;
    private int zlCardDiscountMoney;
    private int userCardHospitalMoney;
    private int userCardMoney;
    private String userWeight;
    private String conditionDesc;
    private int inquiryId;
    private int pregnant;
    private String prescriptionPic;
    private String appShowTags;

    /**
     * Leaves every field at its initializer or Java default; callers are expected to fill it
     * through the setters.
     */
    public RecordInfo() {
    }

    /**
     * Reads strictly in the order writeToParcel wrote. A read of the wrong type or in the wrong
     * place would give one field another field's bytes and misalign every read after it.
     */
    protected RecordInfo(Parcel in) {
        patientUserId = in.readInt();
        presMode = in.readString();
        keshi = in.readString();
        temperature = in.readString();
        allergyHistory = in.readString();
        illnessReason = in.readString();
        // Overwrites the "" initializer with the parcelled value, so a null written from the other
        // side arrives as null here.
        illnessResult = in.readString();
        illnessTreatment = in.readString();
        illnessDate = in.readString();
        prescribedDate = in.readString();
        orgId = in.readInt();
        createTime = in.readString();
        createPhone = in.readString();
        createUserName = in.readString();
        createUserId = in.readString();
        saleTotal = in.readInt();
        status = in.readInt();
        // The three doubles are read back to back here, mirroring the three writeDouble calls
        // between status and orgName.
        totalPrice = in.readDouble();
        deratePrice = in.readDouble();
        payPrice = in.readDouble();
        orgName = in.readString();
        orderSource = in.readInt();
        medicineType = in.readString();
        useDay = in.readString();
        orderId = in.readString();
        step = in.readInt();
        patientSex = in.readString();
        patientUserName = in.readString();
        patientBirthday = in.readString();
        patientPhone = in.readString();
        patientAddress = in.readString();
        id = in.readString();
        del = in.readInt();
        symptomPic = in.readString();
        conditionPic = in.readString();
        payee = in.readString();
        payeeId = in.readInt();
        payTime = in.readString();
        take = in.readString();
        courseCount = in.readInt();
        completeCount = in.readInt();
        // Replaces the initializer value 1 with the written value; a record parcelled with
        // identification 0 stays 0.
        identification = in.readInt();
        prescribeType = in.readInt();
        patientAge = in.readInt();
        familyHistory = in.readString();
        selfHistory = in.readString();
        pastHistory = in.readString();
        presentHistory = in.readString();
        zyIllness = in.readString();
        inspection = in.readString();
        auscultation = in.readString();
        interrogation = in.readString();
        pulseDiagnosis = in.readString();
        abdominalDiagnosis = in.readString();
        dispensingName = in.readString();
        dispensingId = in.readInt();
        registerId = in.readString();
        sharedOrgId = in.readInt();
        sharedOrgName = in.readString();
        sharedOrgPhone = in.readString();
        secrecy = in.readInt();
        // Reads the count-prefixed list written by writeStringList and returns a new ArrayList, or
        // null when the writer held a null list.
        tauxiliaryInformationList = in.createStringArrayList();
        isConsultation = in.readInt();
        consultation = in.readInt();
        consultationUserId = in.readInt();
        medicalOrders = in.readString();
        medicinePrice = in.readDouble();
        resDeratePrice = in.readInt();
        zlCardDiscountMoney = in.readInt();
        userCardHospitalMoney = in.readInt();
        userCardMoney = in.readInt();
        userWeight = in.readString();
        conditionDesc = in.readString();
        inquiryId = in.readInt();
        pregnant = in.readInt();
        prescriptionPic = in.readString();
        appShowTags = in.readString();
        // Last in the stream, matching the writeTypedList call at the end of writeToParcel; each
        // element is rebuilt through the element type's CREATOR.
        prescriptionList = in.createTypedArrayList(RecordMedicineResultBean.CREATOR);
    }

    public String getConditionPic() {
        return conditionPic;
    }

    public void setConditionPic(String conditionPic) {
        this.conditionPic = conditionPic;
    }

    public int getIsConsultation() {
        return isConsultation;
    }

    public void setIsConsultation(int isConsultation) {
        this.isConsultation = isConsultation;
    }

    public int getPatientUserId() {
        return patientUserId;
    }

    public void setPatientUserId(int patientUserId) {
        this.patientUserId = patientUserId;
    }

    public String getPresMode() {
        return presMode;
    }

    public void setPresMode(String presMode) {
        this.presMode = presMode;
    }

    public String getKeshi() {
        return keshi;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getAllergyHistory() {
        return allergyHistory;
    }

    public void setAllergyHistory(String allergyHistory) {
        this.allergyHistory = allergyHistory;
    }

    public String getIllnessReason() {
        return illnessReason;
    }

    public void setIllnessReason(String illnessReason) {
        this.illnessReason = illnessReason;
    }

    /**
     * Returns "" on a new record, but may return null after setIllnessResult(null) or after
     * unparcelling a null.
     */
    public String getIllnessResult() {
        return illnessResult;
    }

    public void setIllnessResult(String illnessResult) {
        this.illnessResult = illnessResult;
    }

    public String getIllnessTreatment() {
        return illnessTreatment;
    }

    public void setIllnessTreatment(String illnessTreatment) {
        this.illnessTreatment = illnessTreatment;
    }

    /**
     * Dates and times are kept as raw strings throughout the class; nothing here parses, formats
     * or compares them.
     */
    public String getIllnessDate() {
        return illnessDate;
    }

    public void setIllnessDate(String illnessDate) {
        this.illnessDate = illnessDate;
    }

    public String getPrescribedDate() {
        return prescribedDate;
    }

    public void setPrescribedDate(String prescribedDate) {
        this.prescribedDate = prescribedDate;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatePhone() {
        return createPhone;
    }

    public void setCreatePhone(String createPhone) {
        this.createPhone = createPhone;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public int getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored value only; it is not derived from deratePrice, payPrice or the
     * prescription list, and none of those setters update it.
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getDeratePrice() {
        return deratePrice;
    }

    public void setDeratePrice(double deratePrice) {
        this.deratePrice = deratePrice;
    }

    public double getPayPrice() {
        return payPrice;
    }

    /**
     * Stored independently of totalPrice and deratePrice; the class does not keep payPrice equal
     * to their difference.
     */
    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getUseDay() {
        return useDay;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getPatientUserName() {
        return patientUserName;
    }

    public void setPatientUserName(String patientUserName) {
        this.patientUserName = patientUserName;
    }

    public String getPatientBirthday() {
        return patientBirthday;
    }

    public void setPatientBirthday(String patientBirthday) {
        this.patientBirthday = patientBirthday;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    /**
     * Stores the value as given, including null, and so replaces the "" default.
     */
    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public String getPatientAddress() {
        return patientAddress;
    }

    public void setPatientAddress(String patientAddress) {
        this.patientAddress = patientAddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public String getSymptomPic() {
        return symptomPic;
    }

    public void setSymptomPic(String symptomPic) {
        this.symptomPic = symptomPic;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public int getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(int payeeId) {
        this.payeeId = payeeId;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getTake() {
        return take;
    }

    public void setTake(String take) {
        this.take = take;
    }

    public int getCourseCount() {
        return courseCount;
    }

    /**
     * Stored independently of completeCount; nothing in this class keeps completeCount at or below
     * courseCount.
     */
    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    /**
     * Kept beside patientBirthday but not computed from it, so the two can disagree if only one of
     * them is set.
     */
    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public String getFamilyHistory() {
        return familyHistory;
    }

    public void setFamilyHistory(String familyHistory) {
        this.familyHistory = familyHistory;
    }

    public String getSelfHistory() {
        return selfHistory;
    }

    public void setSelfHistory(String selfHistory) {
        this.selfHistory = selfHistory;
    }

    public String getPastHistory() {
        return pastHistory;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }

    public String getPresentHistory() {
        return presentHistory;
    }

    public void setPresentHistory(String presentHistory) {
        this.presentHistory = presentHistory;
    }

    public String getZyIllness() {
        return zyIllness;
    }

    public void setZyIllness(String zyIllness) {
        this.zyIllness = zyIllness;
    }

    public String getInspection() {
        return inspection;
    }

    public void setInspection(String inspection) {
        this.inspection = inspection;
    }

    public String getAuscultation() {
        return auscultation;
    }

    public void setAuscultation(String auscultation) {
        this.auscultation = auscultation;
    }

    public String getInterrogation() {
        return interrogation;
    }

    public void setInterrogation(String interrogation) {
        this.interrogation = interrogation;
    }

    public String getPulseDiagnosis() {
        return pulseDiagnosis;
    }

    public void setPulseDiagnosis(String pulseDiagnosis) {
        this.pulseDiagnosis = pulseDiagnosis;
    }

    public String getAbdominalDiagnosis() {
        return abdominalDiagnosis;
    }

    public void setAbdominalDiagnosis(String abdominalDiagnosis) {
        this.abdominalDiagnosis = abdominalDiagnosis;
    }

    /**
     * Returns 1 on a fresh instance, from the field initializer, until a setter or unparcelling
     * replaces it.
     */
    public int getPrescribeType() {
        return prescribeType;
    }

    public void setPrescribeType(int prescribeType) {
        this.prescribeType = prescribeType;
    }

    public String getDispensingName() {
        return dispensingName;
    }

    public void setDispensingName(String dispensingName) {
        this.dispensingName = dispensingName;
    }

    public int getDispensingId() {
        return dispensingId;
    }

    public void setDispensingId(int dispensingId) {
        this.dispensingId = dispensingId;
    }

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public int getSharedOrgId() {
        return sharedOrgId;
    }

    public void setSharedOrgId(int sharedOrgId) {
        this.sharedOrgId = sharedOrgId;
    }

    public String getSharedOrgName() {
        return sharedOrgName;
    }

    public void setSharedOrgName(String sharedOrgName) {
        this.sharedOrgName = sharedOrgName;
    }

    public int getSecrecy() {
        return secrecy;
    }

    public void setSecrecy(int secrecy) {
        this.secrecy = secrecy;
    }

    /**
     * Returns the field itself, which is null on a new instance because no initializer sets it.
     */
    public List<String> getTauxiliaryInformationList() {
        return tauxiliaryInformationList;
    }

    public void setTauxiliaryInformationList(List<String> tauxiliaryInformationList) {
        this.tauxiliaryInformationList = tauxiliaryInformationList;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through the result changes what
     * writeToParcel later writes.
     */
    public List<RecordMedicineResultBean> getPrescriptionList() {
        return prescriptionList;
    }

    /**
     * Keeps the caller's list reference, so later changes made through that reference show up in
     * this record. Passing null makes writeTypedList write a null marker that reads back as null.
     */
    public void setPrescriptionList(List<RecordMedicineResultBean> prescriptionList) {
        this.prescriptionList = prescriptionList;
    }

    public int getConsultation() {
        return consultation;
    }

    public void setConsultation(int consultation) {
        this.consultation = consultation;
    }

    public int getConsultationUserId() {
        return consultationUserId;
    }

    public void setConsultationUserId(int consultationUserId) {
        this.consultationUserId = consultationUserId;
    }

    public String getMedicalOrders() {
        return medicalOrders;
    }

    public void setMedicalOrders(String medicalOrders) {
        this.medicalOrders = medicalOrders;
    }

    public double getMedicinePrice() {
        return medicinePrice;
    }

    public void setMedicinePrice(double medicinePrice) {
        this.medicinePrice = medicinePrice;
    }

    public int getResDeratePrice() {
        return resDeratePrice;
    }

    public void setResDeratePrice(int resDeratePrice) {
        this.resDeratePrice = resDeratePrice;
    }

    public int getZlCardDiscountMoney() {
        return zlCardDiscountMoney;
    }

    public void setZlCardDiscountMoney(int zlCardDiscountMoney) {
        this.zlCardDiscountMoney = zlCardDiscountMoney;
    }

    public int getUserCardHospitalMoney() {
        return userCardHospitalMoney;
    }

    public void setUserCardHospitalMoney(int userCardHospitalMoney) {
        this.userCardHospitalMoney = userCardHospitalMoney;
    }

    public int getUserCardMoney() {
        return userCardMoney;
    }

    public void setUserCardMoney(int userCardMoney) {
        this.userCardMoney = userCardMoney;
    }

    public String getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(String userWeight) {
        this.userWeight = userWeight;
    }

    public String getConditionDesc() {
        return conditionDesc;
    }

    public void setConditionDesc(String conditionDesc) {
        this.conditionDesc = conditionDesc;
    }

    public int getInquiryId() {
        return inquiryId;
    }

    public void setInquiryId(int inquiryId) {
        this.inquiryId = inquiryId;
    }

    /**
     * Held separately from prescriptionList; setting one does not touch the other.
     */
    public String getPrescriptionPic() {
        return prescriptionPic;
    }

    public void setPrescriptionPic(String prescriptionPic) {
        this.prescriptionPic = prescriptionPic;
    }

    public int getPregnant() {
        return pregnant;
    }

    public void setPregnant(int pregnant) {
        this.pregnant = pregnant;
    }

    public String getSharedOrgPhone() {
        return sharedOrgPhone;
    }

    public void setSharedOrgPhone(String sharedOrgPhone) {
        this.sharedOrgPhone = sharedOrgPhone;
    }

    /**
     * A single string parcelled as is; this class does not split it into separate tags.
     */
    public String getAppShowTags() {
        return appShowTags;
    }

    public void setAppShowTags(String appShowTags) {
        this.appShowTags = appShowTags;
    }

    /**
     * The flags argument is never consulted; every field is written on each call, whatever flags
     * are passed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the layout of the Parcel. The Parcel constructor and
        // readFromParcel must read the same types in the same sequence.
        dest.writeInt(patientUserId);
        dest.writeString(presMode);
        dest.writeString(keshi);
        dest.writeString(temperature);
        dest.writeString(allergyHistory);
        dest.writeString(illnessReason);
        dest.writeString(illnessResult);
        dest.writeString(illnessTreatment);
        dest.writeString(illnessDate);
        dest.writeString(prescribedDate);
        dest.writeInt(orgId);
        dest.writeString(createTime);
        dest.writeString(createPhone);
        dest.writeString(createUserName);
        dest.writeString(createUserId);
        dest.writeInt(saleTotal);
        dest.writeInt(status);
        dest.writeDouble(totalPrice);
        dest.writeDouble(deratePrice);
        dest.writeDouble(payPrice);
        dest.writeString(orgName);
        dest.writeInt(orderSource);
        dest.writeString(medicineType);
        dest.writeString(useDay);
        dest.writeString(orderId);
        dest.writeInt(step);
        dest.writeString(patientSex);
        dest.writeString(patientUserName);
        dest.writeString(patientBirthday);
        dest.writeString(patientPhone);
        dest.writeString(patientAddress);
        dest.writeString(id);
        dest.writeInt(del);
        dest.writeString(symptomPic);
        dest.writeString(conditionPic);
        dest.writeString(payee);
        dest.writeInt(payeeId);
        dest.writeString(payTime);
        dest.writeString(take);
        dest.writeInt(courseCount);
        dest.writeInt(completeCount);
        dest.writeInt(identification);
        dest.writeInt(prescribeType);
        dest.writeInt(patientAge);
        dest.writeString(familyHistory);
        dest.writeString(selfHistory);
        dest.writeString(pastHistory);
        dest.writeString(presentHistory);
        dest.writeString(zyIllness);
        dest.writeString(inspection);
        dest.writeString(auscultation);
        dest.writeString(interrogation);
        dest.writeString(pulseDiagnosis);
        dest.writeString(abdominalDiagnosis);
        dest.writeString(dispensingName);
        dest.writeInt(dispensingId);
        dest.writeString(registerId);
        dest.writeInt(sharedOrgId);
        dest.writeString(sharedOrgName);
        dest.writeString(sharedOrgPhone);
        dest.writeInt(secrecy);
        // Written as a count followed by each string, between secrecy and isConsultation; a reader
        // that takes it at another point would read its count as some int field.
        dest.writeStringList(tauxiliaryInformationList);
        dest.writeInt(isConsultation);
        dest.writeInt(consultation);
        dest.writeInt(consultationUserId);
        dest.writeString(medicalOrders);
        dest.writeDouble(medicinePrice);
        dest.writeInt(resDeratePrice);
        dest.writeInt(zlCardDiscountMoney);
        dest.writeInt(userCardHospitalMoney);
        dest.writeInt(userCardMoney);
        dest.writeString(userWeight);
        dest.writeString(conditionDesc);
        dest.writeInt(inquiryId);
        dest.writeInt(pregnant);
        dest.writeString(prescriptionPic);
        dest.writeString(appShowTags);
        // Written last: a count, then each element flattened by its own writeToParcel. A null list
        // is written as a null marker instead.
        dest.writeTypedList(prescriptionList);
    }

    /**
     * Refills this existing instance in the same order as the constructor, replacing every field,
     * including both list references. The Parcel must be positioned at the start of a record
     * written by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        patientUserId = source.readInt();
        presMode = source.readString();
        keshi = source.readString();
        temperature = source.readString();
        allergyHistory = source.readString();
        illnessReason = source.readString();
        illnessResult = source.readString();
        illnessTreatment = source.readString();
        illnessDate = source.readString();
        prescribedDate = source.readString();
        orgId = source.readInt();
        createTime = source.readString();
        createPhone = source.readString();
        createUserName = source.readString();
        createUserId = source.readString();
        saleTotal = source.readInt();
        status = source.readInt();
        totalPrice = source.readDouble();
        deratePrice = source.readDouble();
        payPrice = source.readDouble();
        orgName = source.readString();
        orderSource = source.readInt();
        medicineType = source.readString();
        useDay = source.readString();
        orderId = source.readString();
        step = source.readInt();
        patientSex = source.readString();
        patientUserName = source.readString();
        patientBirthday = source.readString();
        patientPhone = source.readString();
        patientAddress = source.readString();
        id = source.readString();
        del = source.readInt();
        symptomPic = source.readString();
        conditionPic = source.readString();
        payee = source.readString();
        payeeId = source.readInt();
        payTime = source.readString();
        take = source.readString();
        courseCount = source.readInt();
        completeCount = source.readInt();
        identification = source.readInt();
        prescribeType = source.readInt();
        patientAge = source.readInt();
        familyHistory = source.readString();
        selfHistory = source.readString();
        pastHistory = source.readString();
        presentHistory = source.readString();
        zyIllness = source.readString();
        inspection = source.readString();
        auscultation = source.readString();
        interrogation = source.readString();
        pulseDiagnosis = source.readString();
        abdominalDiagnosis = source.readString();
        dispensingName = source.readString();
        dispensingId = source.readInt();
        registerId = source.readString();
        sharedOrgId = source.readInt();
        sharedOrgName = source.readString();
        sharedOrgPhone = source.readString();
        secrecy = source.readInt();
        // Replaces any list already held with a new ArrayList, or with null, so references taken
        // earlier through the getter no longer point to this record's list.
        tauxiliaryInformationList = source.createStringArrayList();
        isConsultation = source.readInt();
        consultation = source.readInt();
        consultationUserId = source.readInt();
        medicalOrders = source.readString();
        medicinePrice = source.readDouble();
        resDeratePrice = source.readInt();
        zlCardDiscountMoney = source.readInt();
        userCardHospitalMoney = source.readInt();
        userCardMoney = source.readInt();
        userWeight = source.readString();
        conditionDesc = source.readString();
        inquiryId = source.readInt();
        pregnant = source.readInt();
        prescriptionPic = source.readString();
        appShowTags = source.readString();
        // Replaces the current prescriptionList, including the empty default, with a newly built
        // list or null.
        prescriptionList = source.createTypedArrayList(RecordMedicineResultBean.CREATOR);
    }

    /**
     * Returns 0, which reports that the parcelled data of this class's own fields holds no file
     * descriptors; those fields are numbers, strings and lists.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
