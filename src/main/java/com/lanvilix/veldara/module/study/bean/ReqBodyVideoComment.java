/*
 * Request body carrying only a topicId, set by the constructor.
 */
package com.lanvilix.veldara.module.study.bean;

/**
 * 课程评论列表查询参数
 */
public class ReqBodyVideoComment {
    public String topicId;

    public ReqBodyVideoComment(String topicId) {
        this.topicId = topicId;
    }
}
