/*
 * Serializable tree describing one prescription: a patient record, a list of per-type
 * prescriptions that each hold commodity lines and processing ingredients, a list of extra costs
 * and an untyped auxiliary list. The top-level collections start as empty lists, so a fresh
 * instance never returns null from their getters, while the nested lists inside
 * TinstitutionPrescriptionListBean start as null. Getters hand out the live lists, so callers can
 * change them in place; only setTinstitutionPrescriptionList takes a copy. Every class implements
 * Serializable, so the whole tree can travel as one Serializable value.
 */
package com.lanvilix.veldara.module.patients.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A prescription as it is created: the patient record, the medicine lists per prescription type,
 * the extra costs and auxiliary information.
 */
public class PrescriptionInfo implements Serializable {
    /**
     * Created eagerly so getTinstitutionPatient never returns null on a new instance;
     * setTinstitutionPatient can still replace it with null.
     */
    private TinstitutionPatientBean tinstitutionPatient = new TinstitutionPatientBean();
    /**
     * Extra charges next to the medicines; the getter returns this same list, so additions made
     * through it change the prescription.
     */
    private ArrayList<TadditionalCostListBean> tadditionalCostList = new ArrayList<>();
    /**
     * Elements are plain Object, so any value fits; an element that is not Serializable makes
     * serializing the whole tree throw NotSerializableException.
     */
    private ArrayList<Object> tauxiliaryInformationList = new ArrayList<>();
    /**
     * One entry per prescription type; setTinstitutionPrescriptionList replaces it with a copy.
     */
    private ArrayList<TinstitutionPrescriptionListBean> tinstitutionPrescriptionList = new ArrayList<>();

    public TinstitutionPatientBean getTinstitutionPatient() {
        return tinstitutionPatient;
    }

    public ArrayList<TadditionalCostListBean> getTadditionalCostList() {
        return tadditionalCostList;
    }

    /**
     * Stores the given list itself, not a copy, and accepts null, after which
     * getTadditionalCostList returns null.
     */
    public void setTadditionalCostList(ArrayList<TadditionalCostListBean> tadditionalCostList) {
        this.tadditionalCostList = tadditionalCostList;
    }

    public ArrayList<Object> getTauxiliaryInformationList() {
        return tauxiliaryInformationList;
    }

    /**
     * Like the cost setter, this keeps the passed list by reference and accepts null.
     */
    public void setTauxiliaryInformationList(ArrayList<Object> tauxiliaryInformationList) {
        this.tauxiliaryInformationList = tauxiliaryInformationList;
    }

    public ArrayList<TinstitutionPrescriptionListBean> getTinstitutionPrescriptionList() {
        return tinstitutionPrescriptionList;
    }

    /**
     * Unlike the other setters, this one copies into a new ArrayList, so later changes to the
     * argument do not reach this object and any List, even an unmodifiable one, may be passed; a
     * null argument throws NullPointerException from the ArrayList constructor.
     */
    public void setTinstitutionPrescriptionList(List<TinstitutionPrescriptionListBean> tinstitutionPrescriptionList) {
        this.tinstitutionPrescriptionList = new ArrayList<>(tinstitutionPrescriptionList);
    }

    /**
     * No null check: a null patient replaces the eager default.
     */
    public void setTinstitutionPatient(TinstitutionPatientBean tinstitutionPatient) {
        this.tinstitutionPatient = tinstitutionPatient;
    }

    /**
     * One prescription of a given medicineType with its sale total, its commodity lines, its
     * processing ingredients and the string fields useDay, pusage and take.
     */
    public static class TinstitutionPrescriptionListBean implements Serializable {
        /**
         * Leaves every field at its default: 0 for saleTotal, null for the strings and both lists.
         */
        public TinstitutionPrescriptionListBean() {
        }

        /**
         * Sets only the type and the total; both lists stay null until their setters are called,
         * so readers must check them for null.
         */
        public TinstitutionPrescriptionListBean(String medicineType, int saleTotal) {
            this.medicineType = medicineType;
            this.saleTotal = saleTotal;
        }

        /**
         * An int, so it holds whole numbers only; this class attaches no unit to it.
         */
        private int saleTotal;
        private String medicineType;
        /**
         * Null in both constructors; unlike the outer lists, there is no empty default here.
         */
        private List<ProcessMedicineParamBean> tinstitutionProcessMedicineList;
        private List<CommodityParamListBean> commodityParamList;
        /**
         * Kept as a String, like pusage and take; nothing here parses or validates it.
         */
        private String useDay;
        private String pusage;
        private String take;

        public int getSaleTotal() {
            return saleTotal;
        }

        public void setSaleTotal(int saleTotal) {
            this.saleTotal = saleTotal;
        }

        public String getMedicineType() {
            return medicineType;
        }

        public void setMedicineType(String medicineType) {
            this.medicineType = medicineType;
        }

        public List<ProcessMedicineParamBean> getTinstitutionProcessMedicineList() {
            return tinstitutionProcessMedicineList;
        }

        /**
         * Stores the list by reference, so the caller and this entry share it.
         */
        public void setTinstitutionProcessMedicineList(List<ProcessMedicineParamBean> tinstitutionProcessMedicineList) {
            this.tinstitutionProcessMedicineList = tinstitutionProcessMedicineList;
        }

        public List<CommodityParamListBean> getCommodityParamList() {
            return commodityParamList;
        }

        public void setCommodityParamList(List<CommodityParamListBean> commodityParamList) {
            this.commodityParamList = commodityParamList;
        }

        public String getUseDay() {
            return useDay;
        }

        public void setUseDay(String useDay) {
            this.useDay = useDay;
        }

        public String getPusage() {
            return pusage;
        }

        public void setPusage(String pusage) {
            this.pusage = pusage;
        }

        public String getTake() {
            return take;
        }

        public void setTake(String take) {
            this.take = take;
        }

        /**
         * One commodity line of a prescription: the medicine's identity, amount, usage, batch data
         * and prices.
         */
        public static class CommodityParamListBean implements Serializable {
            private String medicineId;
            private String fullName;
            private int unitType;
            private String medicineType;
            private int saleTotal;
            private String usage;
            private String useDay;
            /**
             * eatOnce/eatUnit and eat_once/eat_unit are two independent pairs with their own
             * getters and setters; nothing copies one pair into the other, so a writer must fill
             * the pair its reader uses.
             */
            private double eatOnce;
            private String eatUnit;
            private double eat_once;
            private String eat_unit;
            private String prescription;
            /**
             * count and saleTotal are separate ints that this class does not relate to each other.
             */
            private int count;
            /**
             * The batch number and the two time fields are raw strings; no date parsing happens
             * here.
             */
            private String batchNo;
            private String generationTime;
            private String effectiveTime;
            /**
             * Prices are doubles, so sums of them can carry binary rounding error; for example,
             * 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double purchasePrice;
            private double retailPrice;
            /**
             * isMutual is an int with no range check, stored exactly as given.
             */
            private int isMutual;
            /**
             * medicineOrgId is an int here, while sharedOrgId in TinstitutionPatientBean is a
             * long.
             */
            private int medicineOrgId;

            public String getMedicineId() {
                return medicineId;
            }

            public void setMedicineId(String medicineId) {
                this.medicineId = medicineId;
            }

            public String getFullName() {
                return fullName;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }

            public int getUnitType() {
                return unitType;
            }

            public void setUnitType(int unitType) {
                this.unitType = unitType;
            }

            public String getMedicineType() {
                return medicineType;
            }

            public void setMedicineType(String medicineType) {
                this.medicineType = medicineType;
            }

            public int getSaleTotal() {
                return saleTotal;
            }

            public void setSaleTotal(int saleTotal) {
                this.saleTotal = saleTotal;
            }

            public String getUsage() {
                return usage;
            }

            public void setUsage(String usage) {
                this.usage = usage;
            }

            public String getUseDay() {
                return useDay;
            }

            public void setUseDay(String useDay) {
                this.useDay = useDay;
            }

            public double getEatOnce() {
                return eatOnce;
            }

            public void setEatOnce(double eatOnce) {
                this.eatOnce = eatOnce;
            }

            public String getEatUnit() {
                return eatUnit;
            }

            public void setEatUnit(String eatUnit) {
                this.eatUnit = eatUnit;
            }

            public double getEat_once() {
                return eat_once;
            }

            public void setEat_once(double eat_once) {
                this.eat_once = eat_once;
            }

            public String getEat_unit() {
                return eat_unit;
            }

            public void setEat_unit(String eat_unit) {
                this.eat_unit = eat_unit;
            }

            public String getPrescription() {
                return prescription;
            }

            public void setPrescription(String prescription) {
                this.prescription = prescription;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getBatchNo() {
                return batchNo;
            }

            public void setBatchNo(String batchNo) {
                this.batchNo = batchNo;
            }

            public String getGenerationTime() {
                return generationTime;
            }

            public void setGenerationTime(String generationTime) {
                this.generationTime = generationTime;
            }

            public String getEffectiveTime() {
                return effectiveTime;
            }

            public void setEffectiveTime(String effectiveTime) {
                this.effectiveTime = effectiveTime;
            }

            public double getPurchasePrice() {
                return purchasePrice;
            }

            public void setPurchasePrice(double purchasePrice) {
                this.purchasePrice = purchasePrice;
            }

            public double getRetailPrice() {
                return retailPrice;
            }

            public void setRetailPrice(double retailPrice) {
                this.retailPrice = retailPrice;
            }

            public int getIsMutual() {
                return isMutual;
            }

            public void setIsMutual(int isMutual) {
                this.isMutual = isMutual;
            }

            public int getMedicineOrgId() {
                return medicineOrgId;
            }

            public void setMedicineOrgId(int medicineOrgId) {
                this.medicineOrgId = medicineOrgId;
            }
        }

        /**
         * 处方加工的一项(加工类型 1/2 的辅料): name, count and price of the ingredient.
         */
        public static class ProcessMedicineParamBean implements Serializable {
            private String medicineName;
            /**
             * Count and price are stored separately and no total is kept; medicineCount accepts
             * any int, including negatives.
             */
            private int medicineCount;
            private double medicinePrice;
            /**
             * Boxed Integer, so null can be told apart from 0; unboxing a null into an int throws
             * NullPointerException.
             */
            private Integer medicineType;
            /**
             * prescriptionType is a String, while medicineType is an Integer; the two fields are
             * independent.
             */
            private String prescriptionType;

            public String getMedicineName() {
                return medicineName;
            }

            public void setMedicineName(String medicineName) {
                this.medicineName = medicineName;
            }

            public int getMedicineCount() {
                return medicineCount;
            }

            public void setMedicineCount(int medicineCount) {
                this.medicineCount = medicineCount;
            }

            public double getMedicinePrice() {
                return medicinePrice;
            }

            public void setMedicinePrice(double medicinePrice) {
                this.medicinePrice = medicinePrice;
            }

            /**
             * Returns the boxed value, which may be null.
             */
            public Integer getMedicineType() {
                return medicineType;
            }

            public void setMedicineType(Integer medicineType) {
                this.medicineType = medicineType;
            }

            public String getPrescriptionType() {
                return prescriptionType;
            }

            public void setPrescriptionType(String prescriptionType) {
                this.prescriptionType = prescriptionType;
            }
        }
    }

    /**
     * One extra charge: a cost, a name and an optional patientId.
     */
    public static class TadditionalCostListBean implements Serializable {
        public TadditionalCostListBean() {
        }

        /**
         * Leaves patientId null; set it through setPatientId when it is needed.
         */
        public TadditionalCostListBean(double cost, String name) {
            this.cost = cost;
            this.name = name;
        }

        /**
         * cost is a double, so the same rounding behaviour as the commodity prices applies when
         * costs are summed.
         */
        private double cost;
        private String name;
        /**
         * patientId is a String here, unlike patientUserId, which is an int in
         * TinstitutionPatientBean.
         */
        private String patientId;

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }
    }

    /**
     * Patient and case data for the prescription header: creator, patient details, diagnosis text,
     * return visit, consultation fee, sharing organisation, type, total price and picture fields.
     */
    public static class TinstitutionPatientBean implements Serializable {
        private int createUserId;
        private String createUserName;
        /**
         * id is a String, while createUserId and patientUserId are ints.
         */
        private String id;
        private int patientUserId;
        private String patientSex;
        private String patientUserName;
        private String patientBirthday;
        private String patientPhone;
        private String allergyHistory;
        private String illnessReason;
        private String illnessResult;
        private String keshi;
        private String presMode;
        /**
         * secrecy, isUsePrescription and prescribeType are plain ints with no range check; they
         * default to 0 and are stored as given.
         */
        private int secrecy;
        private int isUsePrescription;
        private String prescriptionName;
        private String illnessTreatment;
        private String illnessDate;
        private String medicalOrders;
        /**
         * Boxed Integer, so null can be told apart from 0, unlike the int fields, which default to
         * 0.
         */
        private Integer returnVisitDay;
        /**
         * consultation and totalPrice are doubles; nothing in this class keeps totalPrice equal to
         * any sum of the other amounts.
         */
        private double consultation;
        private int prescribeType;
        /**
         * A long here but an int in BodyParameterDinagnosis; a value above Integer.MAX_VALUE cast
         * down to int would wrap to a negative number.
         */
        private long sharedOrgId;
        private String sharedOrgName;
        private String sharedOrgPhone;
        /**
         * medicineType also appears on each prescription entry; this class does not keep the two
         * in step.
         */
        private String medicineType;
        private double totalPrice;
        /**
         * conditionPic and symptomPic are plain strings; their format is not checked.
         */
        private String conditionPic;
        private String symptomPic;

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPatientUserId() {
            return patientUserId;
        }

        public void setPatientUserId(int patientUserId) {
            this.patientUserId = patientUserId;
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

        public void setPatientPhone(String patientPhone) {
            this.patientPhone = patientPhone;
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

        public String getIllnessResult() {
            return illnessResult;
        }

        public void setIllnessResult(String illnessResult) {
            this.illnessResult = illnessResult;
        }

        public String getKeshi() {
            return keshi;
        }

        public void setKeshi(String keshi) {
            this.keshi = keshi;
        }

        public String getPresMode() {
            return presMode;
        }

        public void setPresMode(String presMode) {
            this.presMode = presMode;
        }

        public int getSecrecy() {
            return secrecy;
        }

        public void setSecrecy(int secrecy) {
            this.secrecy = secrecy;
        }

        public int getIsUsePrescription() {
            return isUsePrescription;
        }

        public void setIsUsePrescription(int isUsePrescription) {
            this.isUsePrescription = isUsePrescription;
        }

        public String getPrescriptionName() {
            return prescriptionName;
        }

        public void setPrescriptionName(String prescriptionName) {
            this.prescriptionName = prescriptionName;
        }

        public String getIllnessTreatment() {
            return illnessTreatment;
        }

        public void setIllnessTreatment(String illnessTreatment) {
            this.illnessTreatment = illnessTreatment;
        }

        public String getIllnessDate() {
            return illnessDate;
        }

        public void setIllnessDate(String illnessDate) {
            this.illnessDate = illnessDate;
        }

        public String getMedicalOrders() {
            return medicalOrders;
        }

        public void setMedicalOrders(String medicalOrders) {
            this.medicalOrders = medicalOrders;
        }

        /**
         * May return null, and assigning the result to an int unboxes it and throws
         * NullPointerException when it is null.
         */
        public Integer getReturnVisitDay() {
            return returnVisitDay;
        }

        public void setReturnVisitDay(Integer returnVisitDay) {
            this.returnVisitDay = returnVisitDay;
        }

        public double getConsultation() {
            return consultation;
        }

        public void setConsultation(double consultation) {
            this.consultation = consultation;
        }

        public int getPrescribeType() {
            return prescribeType;
        }

        public void setPrescribeType(int prescribeType) {
            this.prescribeType = prescribeType;
        }

        public long getSharedOrgId() {
            return sharedOrgId;
        }

        public void setSharedOrgId(long sharedOrgId) {
            this.sharedOrgId = sharedOrgId;
        }

        public String getSharedOrgName() {
            return sharedOrgName;
        }

        public void setSharedOrgName(String sharedOrgName) {
            this.sharedOrgName = sharedOrgName;
        }

        public String getSharedOrgPhone() {
            return sharedOrgPhone;
        }

        public void setSharedOrgPhone(String sharedOrgPhone) {
            this.sharedOrgPhone = sharedOrgPhone;
        }

        public String getMedicineType() {
            return medicineType;
        }

        public void setMedicineType(String medicineType) {
            this.medicineType = medicineType;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getConditionPic() {
            return conditionPic;
        }

        public void setConditionPic(String conditionPic) {
            this.conditionPic = conditionPic;
        }

        public String getSymptomPic() {
            return symptomPic;
        }

        public void setSymptomPic(String symptomPic) {
            this.symptomPic = symptomPic;
        }
    }

}
