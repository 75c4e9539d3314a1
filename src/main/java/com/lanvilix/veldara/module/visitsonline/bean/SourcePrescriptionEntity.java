package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;

/**
 * A prescription as the review sends it to signing (the original or the suggested one).
 */
public class SourcePrescriptionEntity implements Serializable {
    private String medicineType;
    private String take;
    private String signImg;
    private String createTime;
    private int saleTotal;
    private String useDay;
    private java.util.List<OrderPrescriptionDetailsEntity> detailList;

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getTake() {
        return take;
    }

    public void setTake(String take) {
        this.take = take;
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public java.util.List<OrderPrescriptionDetailsEntity> getDetailList() {
        return detailList;
    }

    public void setDetailList(java.util.List<OrderPrescriptionDetailsEntity> detailList) {
        this.detailList = detailList;
    }
}
