/*
 * Public-field request body whose constructor fills the core fields; callers then set id, title,
 * titleId, disease, source, optType and articleType directly as needed.
 */
package com.lanvilix.veldara.module.study.bean;

/**
 * 发布医案（分享/求助）请求参数
 */
public class ReqBodyAddCircle {
    public String id;//草稿id
    public int age;
    public String sex;
    public String content;
    public String medicalHistory;//病史
    public String picUrl;//图片或视频地址，逗号分隔
    /**
     * Boxed Integer so it can be null, while age, status, circleType, source and optType are
     * primitives that default to 0 when left unset.
     */
    public Integer createUserId;
    public String createUserName;
    public int status;
    public int circleType;//1 图片 2 视频
    public String title;
    public String titleId;
    public String disease;//疾病诊断
    public int source;//1 发布 10 草稿
    public int optType;//0 分享 1 求助
    public String articleType;

    public ReqBodyAddCircle(int age, String sex, String content, String medicalHistory, String picUrl,
                            Integer createUserId, String createUserName, int status, int circleType) {
        this.age = age;
        this.sex = sex;
        this.content = content;
        this.medicalHistory = medicalHistory;
        this.picUrl = picUrl;
        this.createUserId = createUserId;
        this.createUserName = createUserName;
        this.status = status;
        this.circleType = circleType;
    }
}
