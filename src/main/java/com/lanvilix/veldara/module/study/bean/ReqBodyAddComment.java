/*
 * Public-field request body fully set by its constructor: the comment text, the sender's id, name
 * and picture, and the topicId the comment attaches to.
 */
package com.lanvilix.veldara.module.study.bean;

/**
 * 课程评论请求参数
 */
public class ReqBodyAddComment {
    public String content;
    public String fromUid;
    public String fromUname;
    public String fromUpic;
    public String topicId;

    public ReqBodyAddComment(String content, String fromUid, String fromUname, String fromUpic, String topicId) {
        this.content = content;
        this.fromUid = fromUid;
        this.fromUname = fromUname;
        this.fromUpic = fromUpic;
        this.topicId = topicId;
    }
}
