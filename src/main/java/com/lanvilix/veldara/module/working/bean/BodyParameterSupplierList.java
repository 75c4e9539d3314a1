/*
 * Request body whose constructor stores the keyword in the inherited keyWord field; orgType stays
 * null until the caller sets it.
 */
package com.lanvilix.veldara.module.working.bean;

import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

/**
 * Filter of the supplier list: a keyword and the supplier type.
 */
public class BodyParameterSupplierList extends BaseReqBody {

    public String orgType;

    public BodyParameterSupplierList(String keyWord) {
        super(false);
        this.keyWord = keyWord;
    }
}
