/*
 * Carries the id list it is given. The constructor stores that reference rather than a copy, so
 * later changes to the caller's list show up here.
 */
package com.lanvilix.veldara.module.my.bean;

import java.util.List;

/**
 * The clinic medicines (ids) a batch price change applies to.
 */
public class ReqBodyUpdatePrice {

    public List<String> idList;

    public ReqBodyUpdatePrice(List<String> idList) {
        this.idList = idList;
    }
}
