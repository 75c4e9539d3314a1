/*
 * Models one prescription order for display: patient details, diagnosis text, prices, counts, time
 * strings, timeout values and a list of medicine detail rows. Two setters also derive display
 * values. setGraspTime parses the grasp time into countdownTime through setTransforTime, and
 * setDetailList joins the detail rows into the detailsInfo summary string. getUserInfo is likewise
 * recomputed on each call from the patient name, sex and birthday rather than stored. Each derived
 * value reflects whatever its source fields held when the deriving method ran.
 */
package com.lanvilix.veldara.module.visitsonline.bean;

import com.lanvilix.veldara.utils.AgeUtil;
import com.lanvilix.veldara.utils.DateUtil;

import java.util.List;

public class OrderPrescriptionEntity {

    private String medicineType;
    private String patientUserId;
    private String reviewResult;
    private String patientUserName;
    private String pusage;
    private String institutionId;
    private String prescriptionId;
    private int examinerTimeount;
    private String createTime;
    private int saleTotal;
    private int id;
    private String userId;
    /**
     * Set from outside and kept separate from countdownTime; nothing in this class links the two.
     */
    private long countdown;
    private List<OrderPrescriptionDetailsEntity> detailList;
    private String reviewPrescriptionOrderNo;
    private String signImg;
    private String graspTime;
    private String useDay;
    private String patientBirthday;
    private double totalPrice;
    private String patientSex;
    private int orgId;
    private String submitTime;
    private int receiveOrderTimeount;
    private String illnessReason;
    private String take;
    private String illnessResult;
    private int prescriptionStatus;

    /**
     * Epoch milliseconds of graspTime, written only by setTransforTime. It stays 0 until
     * setGraspTime runs.
     */
    private long countdownTime;

    private String userInfo;
    /**
     * Starts as an empty string and is replaced only when setDetailList receives a non-empty list,
     * so getDetailsInfo never returns null.
     */
    private String detailsInfo = "";


    /**
     * Changes only through setTimeOut; nothing here computes it from the countdown or timeout
     * fields.
     */
    private boolean timeOut = false;


    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public String getTake() {
        return take;
    }

    public void setTake(String take) {
        this.take = take;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }

    public String getDetailsInfo() {
        return detailsInfo;
    }

    /**
     * Built on every call from three fields, with three spaces between the parts; the stored
     * userInfo field is not read. A null name or sex appears as the text "null". For example, name
     * A and sex F give "A   F   " followed by whatever AgeUtil returns for the birthday.
     */
    public String getUserInfo() {
        return patientUserName + "   " + patientSex + "   " + AgeUtil.getAgeDetail(patientBirthday);
    }

    /**
     * Parses the graspTime field, not the argument, with pattern yyyy-MM-dd HH:mm:ss and keeps
     * Date.getTime(), which is milliseconds since the epoch. The field must therefore already hold
     * the new value, and setGraspTime ensures this by assigning it first.
     */
    public void setTransforTime(String transforTime) {
        long zhi = DateUtil.string2Date(graspTime, "yyyy-MM-dd HH:mm:ss").getTime();
        countdownTime =  zhi;
    }


    public long getCountdownTime() {
        return countdownTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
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

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getPatientUserId() {
        return patientUserId;
    }

    public void setPatientUserId(String patientUserId) {
        this.patientUserId = patientUserId;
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

    public String getReviewPrescriptionOrderNo() {
        return reviewPrescriptionOrderNo;
    }

    public void setReviewPrescriptionOrderNo(String reviewPrescriptionOrderNo) {
        this.reviewPrescriptionOrderNo = reviewPrescriptionOrderNo;
    }


    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public int getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
    }

    public int getPrescriptionStatus() {
        return prescriptionStatus;
    }

    public void setPrescriptionStatus(int prescriptionStatus) {
        this.prescriptionStatus = prescriptionStatus;
    }

    public String getPusage() {
        return pusage;
    }

    public void setPusage(String pusage) {
        this.pusage = pusage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public String getGraspTime() {
        return graspTime;
    }

    /**
     * The assignment must come before the derive step: setTransforTime reads this.graspTime, so
     * swapping these two lines would parse the previous value.
     */
    public void setGraspTime(String graspTime) {
        this.graspTime = graspTime;
        setTransforTime(graspTime);
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getReviewResult() {
        return reviewResult;
    }

    public void setReviewResult(String reviewResult) {
        this.reviewResult = reviewResult;
    }

    public int getExaminerTimeount() {
        return examinerTimeount;
    }

    public void setExaminerTimeount(int examinerTimeount) {
        this.examinerTimeount = examinerTimeount;
    }

    public int getReceiveOrderTimeount() {
        return receiveOrderTimeount;
    }

    public void setReceiveOrderTimeount(int receiveOrderTimeount) {
        this.receiveOrderTimeount = receiveOrderTimeount;
    }

    public List<OrderPrescriptionDetailsEntity> getDetailList() {
        return detailList;
    }

    /**
     * Stores the list and, when it has at least one row, rebuilds detailsInfo from scratch. A null
     * or empty list leaves the previous detailsInfo in place and does not clear it.
     */
    public void setDetailList(List<OrderPrescriptionDetailsEntity> detailList) {
        this.detailList = detailList;
        if (detailList != null && !detailList.isEmpty()) {
            StringBuilder s = new StringBuilder();
            for (OrderPrescriptionDetailsEntity entity : detailList) {
                // Puts a comma only before the second and later rows. For example, rows (A, 2,
                // box) and (B, 1, bottle) give "A/2box,B/1bottle", since the count and unit are
                // appended with no separator.
                if (s.length() > 0) {
                    s.append(",");
                }
                s.append(entity.getMedicinalName());
                s.append("/");
                s.append(entity.getMedicineCount());
                s.append(entity.getUnit());
            }
            detailsInfo = s.toString();
        }
    }

}
