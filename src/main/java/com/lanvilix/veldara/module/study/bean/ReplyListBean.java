/*
 * Mutable reply record tied to a parent comment through commentId, with the sender's id, name and
 * picture and the addressed user's id and name. CommentBean.ListBean holds these in its replyList.
 * Every field is a string with a plain getter and setter, so ids and times are neither parsed nor
 * validated here.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

/**
 * 课程评论的回复
 */
public class ReplyListBean implements Serializable {
    private String id;
    /**
     * Nothing here ties this value to the id of the comment whose replyList holds the reply;
     * callers must keep them matching.
     */
    private String commentId;
    private String content;
    /**
     * Creation time is kept as a raw string.
     */
    private String createTime;
    private String fromUid;
    private String fromUname;
    private String fromUpic;
    private String toUid;
    private String toUname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromUname() {
        return fromUname;
    }

    public void setFromUname(String fromUname) {
        this.fromUname = fromUname;
    }

    public String getFromUpic() {
        return fromUpic;
    }

    public void setFromUpic(String fromUpic) {
        this.fromUpic = fromUpic;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getToUname() {
        return toUname;
    }

    public void setToUname(String toUname) {
        this.toUname = toUname;
    }
}
