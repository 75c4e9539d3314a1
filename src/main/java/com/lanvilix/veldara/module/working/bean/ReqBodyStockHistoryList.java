/*
 * Builds the filter for listing stock-in records on top of BaseReqBody, which supplies the
 * keyWord, startTime and endTime fields that the constructors fill.
 */
package com.lanvilix.veldara.module.working.bean;

import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

/**
 * Filter of the stock-in records: supplier, keyword, dates and stock states.
 */
public class ReqBodyStockHistoryList extends BaseReqBody {

    public Integer clinicOrg;
    public String searchStatus;

    public ReqBodyStockHistoryList(String keyWord, String startTime, String endTime) {
        super(false);
        this.keyWord = keyWord;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Chains to the three-argument constructor first, so super(false) runs and the search fields
     * are set before clinicOrg; neither constructor sets searchStatus, so it stays null.
     */
    public ReqBodyStockHistoryList(Integer clinicOrg, String keyWord, String startTime, String endTime) {
        this(keyWord, startTime, endTime);
        this.clinicOrg = clinicOrg;
    }
}
