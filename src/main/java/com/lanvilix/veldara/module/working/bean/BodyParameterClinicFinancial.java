/*
 * Request body with a period type string and a nullable limit, built through the BaseReqBody
 * constructor with false.
 */
package com.lanvilix.veldara.module.working.bean;

import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

/**
 * Period (type day/month/quarter/year, start and end) of the chain-store statistics.
 */
public class BodyParameterClinicFinancial extends BaseReqBody {

    public String type;
    public Integer limit;

    public BodyParameterClinicFinancial() {
        super(false);
    }
}
