/*
 * Request body filled in one constructor call; orgId is an Integer, so passing null leaves it
 * unset.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * 查询机构的采购草稿单
 */
public class ReqBodyDraftOrder {
    public int pageSize;
    public Integer orgId;

    public ReqBodyDraftOrder(int pageSize, Integer orgId) {
        this.pageSize = pageSize;
        this.orgId = orgId;
    }
}
