/*
 * Request body that pairs a record id with an organisation id. The constructor sets both at once.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * 查询一条尿检记录的检测项
 */
public class ReqBodyNjDetail {
    public String recordId;//尿检编号
    public long orgId;//机构ID

    public ReqBodyNjDetail(String recordId, long orgId) {
        this.recordId = recordId;
        this.orgId = orgId;
    }
}
