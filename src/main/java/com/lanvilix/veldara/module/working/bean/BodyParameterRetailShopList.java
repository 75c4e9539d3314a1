/*
 * Request body with a nullable area id, area level and keyword, built through the BaseReqBody
 * constructor with false; any field left unset stays null.
 */
package com.lanvilix.veldara.module.working.bean;

import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

/**
 * Filter of the chain-store branch list: state, area and a keyword.
 */
public class BodyParameterRetailShopList extends BaseReqBody {

    public Integer areaId;
    public Integer areaLevel;
    public String queryParam;

    public BodyParameterRetailShopList() {
        super(false);
    }
}
