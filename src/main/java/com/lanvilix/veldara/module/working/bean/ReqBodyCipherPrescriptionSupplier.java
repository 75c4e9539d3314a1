/*
 * Supplier-side medicine search request; only keyWord comes from the constructor, isDel starts at
 * 0, orgType at 2, and the rest stay null.
 */
package com.lanvilix.veldara.module.working.bean;

public class ReqBodyCipherPrescriptionSupplier {
    public String keyWord;//搜索关键词
    public Integer typeId;//药品类型（0：中药，1：西药，传空：全部）
    public Long orgId;//供应商id（不传时用浏览器头部传的用户orgId）
    public int isDel = 0;//是否已删除（0：未删除，1：已删除）
    public int orgType = 2;
    public String keshi;
    public String medicineType;

    public ReqBodyCipherPrescriptionSupplier(String keyWord) {
        this.keyWord = keyWord;
    }

}
