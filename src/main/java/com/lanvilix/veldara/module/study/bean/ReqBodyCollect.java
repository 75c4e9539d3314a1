/*
 * Public-field request body filled by its constructor with the user's id and name plus the topic's
 * id, title and type; topicType is a string here.
 */
package com.lanvilix.veldara.module.study.bean;

/**
 * 收藏请求参数
 */
public class ReqBodyCollect {
    public String userId;
    public String userName;
    public String topicId;
    public String topicTitle;
    public String topicType;//2 视频课程

    public ReqBodyCollect(String userId, String userName, String topicId, String topicTitle, String topicType) {
        this.userId = userId;
        this.userName = userName;
        this.topicId = topicId;
        this.topicTitle = topicTitle;
        this.topicType = topicType;
    }
}
