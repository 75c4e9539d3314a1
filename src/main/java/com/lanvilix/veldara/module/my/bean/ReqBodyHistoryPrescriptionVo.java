/*
 * Query body for prescription history; the constructor fills the creator, source, search text,
 * time range, keyword and status. It always sets del to 0, the not-deleted value. orgId,
 * isConsultation and medicineTypeList stay null unless they are assigned afterwards.
 */
package com.lanvilix.veldara.module.my.bean;

import java.util.List;

public class ReqBodyHistoryPrescriptionVo {
    public String createUserId;   // 交班医生ID
    public Integer orgId;  //机构ID

    public Integer orderSource;        //处方来源 1 - ios 2 - android 3 - web（必填）
    public Integer isConsultation;//  是否需要会诊 1 - 需要 2 - 不需要
    public List<String> medicineTypeList; // 商品类型
    public String searchKeyWord;
    public String startTime;
    public String endTime;
    public String keyWord; // 搜索关键字
    public int status;  //成交类型 1-购药  2-开药
    public int del;  //是否删除 0-否 1-是
    /**
     * The int orderSource is boxed into the Integer field, so it is never null after construction.
     */
    public ReqBodyHistoryPrescriptionVo(String userId, int orderSource, String searchKeyWord, String startTime, String endTime, String keyWord, int status) {
        this.createUserId = userId;
        this.orderSource = orderSource;
        this.searchKeyWord = searchKeyWord;
        this.startTime = startTime;
        this.endTime = endTime;
        this.keyWord = keyWord;
        this.status = status;
        this.del = 0;
    }
}
