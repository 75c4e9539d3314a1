/*
 * Public-field request body set entirely by its constructor; from fields describe the sender and
 * to fields the user being answered. Its fields match ReplyListBean's one for one, apart from id
 * and createTime.
 */
package com.lanvilix.veldara.module.study.bean;

/**
 * 课程评论回复请求参数
 */
public class ReqBodyAddReply {
    public String commentId;
    public String content;
    public String fromUid;
    public String fromUname;
    public String fromUpic;
    public String toUid;
    public String toUname;

    public ReqBodyAddReply(String commentId, String content, String fromUid, String fromUname, String fromUpic,
                           String toUid, String toUname) {
        this.commentId = commentId;
        this.content = content;
        this.fromUid = fromUid;
        this.fromUname = fromUname;
        this.fromUpic = fromUpic;
        this.toUid = toUid;
        this.toUname = toUname;
    }
}
