package com.lanvilix.veldara.module.study.bean;

/**
 * 活动反馈
 */
public class ReqBodyArticleFeedback {

    public String articleId;// ID
    public String memo;// 建议
    /**
     * The comment lists 1 to 5 stars; Integer lets the field stay null when not given.
     */
    public Integer professionalDegree; //专业度 1 1星  2 2星 3 3星 4 4星 5 5星
    public Integer responseSpeed; //响应速度
}
