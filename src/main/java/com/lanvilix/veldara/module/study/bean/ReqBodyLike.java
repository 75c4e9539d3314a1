/*
 * Constructor-filled request body giving the user's id, name and photo and the topic's id and
 * type; unlike ReqBodyCollect, topicType is an int.
 */
package com.lanvilix.veldara.module.study.bean;

/**
 * 点赞请求参数
 */
public class ReqBodyLike {
    public String userId;
    public String userName;
    public String userPhoto;
    public String topicId;
    public int topicType;//1 评论

    public ReqBodyLike(String userId, String userName, String userPhoto, String topicId, int topicType) {
        this.userId = userId;
        this.userName = userName;
        this.userPhoto = userPhoto;
        this.topicId = topicId;
        this.topicType = topicType;
    }
}
