/*
 * Request body for a video comment, with three constructors that fill different subsets of the
 * fields.
 */
package com.lanvilix.veldara.module.study.bean;

/**
 * 保存视频评论
 */
public class ReqBodySmallVideoComment {

    public Integer commentId;
    public String content;
    public Integer toUserId;
    public String smallVideoId;
    public String toUserName;
    public String toUserPhoto;

    /**
     * Sets only smallVideoId; content and the target-user fields stay null.
     */
    public ReqBodySmallVideoComment(String smallVideoId) {
        this.smallVideoId = smallVideoId;
    }

    public ReqBodySmallVideoComment(String content, String smallVideoId) {
        this.content = content;
        this.smallVideoId = smallVideoId;
    }

    /**
     * Sets the comment and target-user fields but leaves smallVideoId null.
     */
    public ReqBodySmallVideoComment(String content, Integer commentId, Integer toUserId, String toUserName, String toUserPhoto) {
        this.content = content;
        this.commentId = commentId;
        this.toUserId = toUserId;
        this.toUserName = toUserName;
        this.toUserPhoto = toUserPhoto;
    }
}
