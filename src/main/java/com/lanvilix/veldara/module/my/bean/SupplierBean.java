/*
 * Plain data holder for a supplier linked to a purchasing clinic, with a getter and setter for
 * each field and no other logic. It holds the clinic and supplier organization ids and names, the
 * chosen salesperson, the price system id, the creation time, the supplier type and a pin flag.
 * Most ids are ints, but id and priceSystemId are strings. An unset int reads as 0, which falls
 * outside the coded values of isTop (1 or 2) and supplierOrgType (1 to 3).
 */
package com.lanvilix.veldara.module.my.bean;

public class SupplierBean {

    /**
     *   id ID
     *   clinicOrgId 采购机构ID
     *   supplierOrgId 供应商机构ID
     *   supplierOrgName 供应商机构名称
     *   priceSystemId 对应价格体系ID
     *   createTime 创建时间
     *   saleUserId 所选业务员ID
     *   saleUserName 所选业务员名字
     *   supplierOrgType 供应商机构类型 1-供应商 2-诊所  3-定点帮扶诊所
     */
    private int isTop;// 是否置顶 1-否 2-是

    private String id;

    private int clinicOrgId;

    /**
     * clinicOrgName is not in the field sketch above, but it is carried like the other names.
     */
    private String clinicOrgName;

    private int supplierOrgId;

    private String supplierOrgName;

    private int saleUserId;

    private String saleUserName;

    private String priceSystemId;

    private String createTime;

    private int supplierOrgType;

    /**
     * 1 means not pinned and 2 means pinned, so a bean whose flag was never set returns 0, which
     * is neither value.
     */
    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getClinicOrgId() {
        return clinicOrgId;
    }

    public void setClinicOrgId(int clinicOrgId) {
        this.clinicOrgId = clinicOrgId;
    }

    public String getClinicOrgName() {
        return clinicOrgName;
    }

    public void setClinicOrgName(String clinicOrgName) {
        this.clinicOrgName = clinicOrgName;
    }

    public int getSupplierOrgId() {
        return supplierOrgId;
    }

    public void setSupplierOrgId(int supplierOrgId) {
        this.supplierOrgId = supplierOrgId;
    }

    public String getSupplierOrgName() {
        return supplierOrgName;
    }

    public void setSupplierOrgName(String supplierOrgName) {
        this.supplierOrgName = supplierOrgName;
    }

    public int getSaleUserId() {
        return saleUserId;
    }

    public void setSaleUserId(int saleUserId) {
        this.saleUserId = saleUserId;
    }

    public String getSaleUserName() {
        return saleUserName;
    }

    public void setSaleUserName(String saleUserName) {
        this.saleUserName = saleUserName;
    }

    /**
     * Kept as a string, unlike the int organization and sales user ids.
     */
    public String getPriceSystemId() {
        return priceSystemId;
    }

    public void setPriceSystemId(String priceSystemId) {
        this.priceSystemId = priceSystemId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Per the sketch above: 1 is supplier, 2 is clinic and 3 is designated assistance clinic; 0
     * when never set.
     */
    public int getSupplierOrgType() {
        return supplierOrgType;
    }

    public void setSupplierOrgType(int supplierOrgType) {
        this.supplierOrgType = supplierOrgType;
    }
}
