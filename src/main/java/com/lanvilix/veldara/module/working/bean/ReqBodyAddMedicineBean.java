package com.lanvilix.veldara.module.working.bean;

/**
 * Request body for adding a medicine; boxed numeric fields stay null when unset, while the
 * primitive prices default to 0.
 */
public class ReqBodyAddMedicineBean {
    /**
     * id : 487
     * fullName : 麻黄
     * shortName : 麻黄
     * barCode : 字放是重报
     * spec : 500g
     * unit : 发斗牛赛12
     * manufacturer : 发斗牛赛亲肤
     * approvalNo : 复方百部
     * netWeight : 12.12
     * category : 2
     * dosageForm : 12
     * retailPrice : 19.8
     * purchasePrice : 12.5
     * periodValidityMonth : 1
     * unitNo : 1
     * equivalent : 12.14536
     * packUnit : 打
     * packRetailPrice : 237.6
     * typeName : 中西成药
     * stock : 100
     * dosageFormUnit : 次
     * locationNumber :
     * splitStatus : 1
     * serialNo :
     * medicineUsage : 唯卡断开居
     * actionType : 2
     * bitCode : 0000000001100,0000000001102,0000000001028,0000000001945
     * ddds : 020012121
     */

    public String id;
    public String fullName;
    public String shortName;
    public String barCode;
    public String spec;
    public String unit;
    public String manufacturer;
    public String approvalNo;
    /**
     * Boxed so it can be left null instead of sending 0.
     */
    public Double netWeight;
    public String category;
    public String dosageForm;
    public double retailPrice;
    public double purchasePrice;
    public Integer periodValidityMonth;
    public Integer unitNo;
    public Double equivalent;
    public String packUnit;
    public double packRetailPrice;
    /**
     * Defaults to the same type name as the sample above unless overwritten.
     */
    public String typeName = "中西成药";
    public Integer stock;
    public String dosageFormUnit;
    public String locationNumber;
    public Integer splitStatus;
    public String serialNo;
    public String medicineUsage;
    public String actionType;
    public String bitCode;
    public String ddds;


}
