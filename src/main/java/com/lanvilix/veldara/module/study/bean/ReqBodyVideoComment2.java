/*
 * Request body whose only field, fromUid, is set by the constructor.
 */
package com.lanvilix.veldara.module.study.bean;

/**
 * 我的评论列表查询参数
 */
public class ReqBodyVideoComment2 {
    public String fromUid;

    public ReqBodyVideoComment2(String fromUid) {
        this.fromUid = fromUid;
    }
}
