/*
 * Request body for one patient's record list within a start and end time, filtered by creator and
 * department.
 */
package com.lanvilix.veldara.module.patients.bean;

import com.lanvilix.veldara.utils.data.UserDataUtils;

public class BodyParameterRecordList {

    /**
     * orderSource is always 1 and del starts at 0; orgId comes from the stored organisation info's
     * id, so that info must be loaded before construction.
     */
    public BodyParameterRecordList(int patientUserId, String userId, String startTime, String endTime, String keShi) {
        this.patientUserId = patientUserId;
        this.createUserId = userId;
        this.orderSource = 1;
        this.startTime = startTime;
        this.endTime = endTime;
        this.keshi=keShi;
        this.orgId= UserDataUtils.getInstance().getOrgInfo().getId();

    }

    /**
     * 就诊人ID
     */
    public int patientUserId;

    /**
     * 处方来源
     */
    public int orderSource;

    /**
     * 开方人
     */
    public String createUserId;

    /**
     * 开始时间
     */
    public String startTime;
    /**
     *结束时间
     */
    public String endTime;
    /**
     * 科室
     */
    public String keshi;
    public long  orgId;


    public int del=0;

}
