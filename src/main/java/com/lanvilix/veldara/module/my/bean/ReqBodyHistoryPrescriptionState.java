/*
 * Shared filter holder. status is a primitive int, so it is never null and defaults to 0; every
 * other field stays null until it is set.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * 筛选条件（处方/库存/采购记录）
 */
public class ReqBodyHistoryPrescriptionState {
    public int status;
    public Integer orderSource;
    public String createUserId;
    public String startTime;
    public String endTime;
    public String keshi;
    public Integer isConsultation;
}
