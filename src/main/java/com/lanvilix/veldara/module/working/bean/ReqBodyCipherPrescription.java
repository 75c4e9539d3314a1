/*
 * Prescription search request; the constructor fills keshi, keyWord and clinicOrgId, and every
 * other filter stays null until assigned.
 */
package com.lanvilix.veldara.module.working.bean;

public class ReqBodyCipherPrescription {

    /**
     * colPlatShare : 12
     * keshi : 1
     * manufacturer :
     * medicineType : 1
     * orgId : 5
     * type : 2
     * keyWord : 麻黄
     * clinicOrgId : 5
     * sortModel : desc
     * groups : 2
     * sortColumn : use_count
     * manufacturerOrgId :
     * typeName : 1
     */

    public Integer colPlatShare;
    public String keshi;
    public String keyWord;
    public String type;
    public String groups;
    public String sortModel;
    public String sortColumn;
    public String manufacturer;
    public String typeName;
    public Long orgId;
    public Integer clinicOrgId;
    public Long manufacturerOrgId;
    public String medicineType;

    public ReqBodyCipherPrescription(String keshi, String keyWord, Integer clinicOrgId) {
        this.keshi = keshi;
        this.keyWord = keyWord;
        this.clinicOrgId = clinicOrgId;
        // Fixes the default sort to use_count descending, so every instance built through this
        // constructor sorts that way unless the public fields are reassigned.
        this.sortColumn="use_count";
        this.sortModel="desc";
    }
}
