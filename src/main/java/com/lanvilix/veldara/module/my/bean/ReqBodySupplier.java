/*
 * The constructor sets only orgId. orgType is a primitive that stays 0 unless it is assigned
 * afterwards.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * Query of the suppliers of an organisation, of one organisation type.
 */
public class ReqBodySupplier {

    public Integer orgId;
    public int orgType;

    public ReqBodySupplier(Integer orgId) {
        this.orgId = orgId;
    }
}
