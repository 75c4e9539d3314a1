/*
 * Only articleId and operateType are set at construction; content, picComment, parentId and
 * commentType are assigned afterwards and stay null or 0 otherwise.
 */
package com.lanvilix.veldara.module.study.bean;

/**
 * 医案点赞/评论/回复请求参数：operateType 1 点赞，2 评论，3 回复
 */
public class ReqBodyAddCircleCommemt {
    public String articleId;
    public int operateType;
    public String content;
    public String picComment;
    public String parentId;
    public int commentType;//0 文字 1 图片 2 图片+文字

    public ReqBodyAddCircleCommemt(String articleId, int operateType) {
        this.articleId = articleId;
        this.operateType = operateType;
    }
}
