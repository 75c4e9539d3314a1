package com.lanvilix.veldara.module.patients.bean;

public class ProcessRecordBean {

    private String orderId;

    private String prescriptionOrderId;

    private String institutionId;

    /**
     * typeName and medicineName start as empty strings rather than null, so an unset bean can be
     * shown as text. A setter can still store null.
     */
    private String typeName = "";

    private String medicineName = "";

    private int orgId;

    /**
     * appAddNum starts at 1, not 0, so a new record counts as one unit until it is set.
     */
    private int appAddNum = 1;

    private double price;

    private double totalPrice;

    private double cost;

    private int saleTotal;

    /**
     * processType is boxed, so "not set" stays null instead of defaulting to 0.
     */
    private Integer processType;

    public int getAppAddNum() {
        return appAddNum;
    }

    public void setAppAddNum(int appAddNum) {
        this.appAddNum = appAddNum;
    }

    public String getAppShowProcessType(){
        // processType is compared with equals, so it is not unboxed and a null processType
        // does not throw here. Only 1 selects the first label; null, 0, 2 or any other
        // value gets the second label.
        return Integer.valueOf(1).equals(processType)?"膏方辅料: ":"丸剂辅料: ";
    }

    public String getAppShowProcessType2(){
        // This has the same comparison and null rule as getAppShowProcessType. It differs only in
        // the label's layout, which ends with a separator bar.
        return Integer.valueOf(1).equals(processType)?"辅料: 膏方 |":"辅料: 丸剂 |";
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrescriptionOrderId() {
        return prescriptionOrderId;
    }

    public void setPrescriptionOrderId(String prescriptionOrderId) {
        this.prescriptionOrderId = prescriptionOrderId;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
    }

    public Integer getProcessType() {
        return processType;
    }

    public void setProcessType(Integer processType) {
        this.processType = processType;
    }
}
