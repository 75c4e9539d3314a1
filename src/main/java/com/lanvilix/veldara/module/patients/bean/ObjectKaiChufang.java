/*
 * Plain data bean for an electronic prescription: private fields with one getter and setter each,
 * plus a public orderSource field. Money amounts are doubles, and the two lists hold nested types
 * of PrescriptionInfo. The lists and the String fields start null until a setter supplies them,
 * and the primitive fields start at 0.
 */
package com.lanvilix.veldara.module.patients.bean;

import java.util.List;

public class ObjectKaiChufang {

    
    //    通过病人选择的电子处方信息 ↓
    /**
     * 创建人
     */
    private String createUserId;

    /**
     * 最终优惠金额
     */
    private double derateMoney;

    /**
     * 诊疗信息 两级菜单名
     */
    private String illnessTreatment;

    /**
     * 开方科室
     */
    private String keshi;

    /**
     * 登录机构
     */
    private long loginOrgId;
    /**
     * 机构的医生id
     */
    private int loginUserId;
    /**
     * 处方来源
     */
    public int orderSource = 1;
    /**
     * 患者id
     */
    private String patientId;

    /**
     * 目前系统里的"花费金额"
     */
    private double payMoney;
    private String payment;

    /**
     * saleTotal is a primitive int, so it reads 0 when never set.
     */
    private int saleTotal;
    private String useDay;           // 文字

    /**
     * 目前系统里的"总计"  治疗费+药材费
     */
    private double totalPrice;
    /**
     * 附加项目的集合
     */
    private List<PrescriptionInfo.TadditionalCostListBean> tadditionalCostList;
    /**
     * 病因
     */
    private String illnessReason;
    /**
     * 开方的 结论+备注
     */
    private String illnessResult;
    /**
     * 开方中药集合
     */
    private List<PrescriptionInfo.TinstitutionPrescriptionListBean> tinstitutionPrescriptionList;

    /**
     * sharedOrgId is a boxed Integer, so unlike the primitive fields it is null rather than 0 when
     * never set; code that unboxes it must check for null first.
     */
    private Integer sharedOrgId;
    private String sharedOrgName;
    private String sharedOrgPhone;

    /**
     * Every getter returns its field as stored, and every setter except setOrderSource assigns its
     * argument unchanged.
     */
    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public double getDerateMoney() {
        return derateMoney;
    }

    public void setDerateMoney(double derateMoney) {
        this.derateMoney = derateMoney;
    }

    public String getIllnessTreatment() {
        return illnessTreatment;
    }

    public void setIllnessTreatment(String illnessTreatment) {
        this.illnessTreatment = illnessTreatment;
    }

    public String getKeshi() {
        return keshi;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }

    /**
     * loginOrgId is a long, like the orgId fields of the request bodies, while loginUserId is an
     * int.
     */
    public long getLoginOrgId() {
        return loginOrgId;
    }

    public void setLoginOrgId(long loginOrgId) {
        this.loginOrgId = loginOrgId;
    }

    public int getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(int loginUserId) {
        this.loginUserId = loginUserId;
    }

    public int getOrderSource() {
        return orderSource;
    }

    /**
     * The argument is ignored and 1 is always stored, so orderSource only takes another value
     * through direct assignment to the public field.
     */
    public void setOrderSource(int orderSource) {
        this.orderSource = 1;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public int getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
    }

    public String getUseDay() {
        return useDay;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean;
     * it is null until setTadditionalCostList is called.
     */
    public List<PrescriptionInfo.TadditionalCostListBean> getTadditionalCostList() {
        return tadditionalCostList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen here too.
     */
    public void setTadditionalCostList(List<PrescriptionInfo.TadditionalCostListBean> tadditionalCostList) {
        this.tadditionalCostList = tadditionalCostList;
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

    /**
     * Same as the cost list: the live list, null until set.
     */
    public List<PrescriptionInfo.TinstitutionPrescriptionListBean> getTinstitutionPrescriptionList() {
        return tinstitutionPrescriptionList;
    }

    public void setTinstitutionPrescriptionList(List<PrescriptionInfo.TinstitutionPrescriptionListBean> tinstitutionPrescriptionList) {
        this.tinstitutionPrescriptionList = tinstitutionPrescriptionList;
    }

    public Integer getSharedOrgId() {
        return sharedOrgId;
    }

    public void setSharedOrgId(Integer sharedOrgId) {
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
}
