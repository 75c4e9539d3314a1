/*
 * Request body that pairs a patient id with an organisation id. Both are primitives, so neither
 * can be null.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * 查询病人在本机构的尿检记录
 */
public class ReqBodyNjList {
    public int patientUserId;//病人ID
    public long orgId;//机构ID

    public ReqBodyNjList(int patientUserId, long orgId) {
        this.patientUserId = patientUserId;
        this.orgId = orgId;
    }
}
