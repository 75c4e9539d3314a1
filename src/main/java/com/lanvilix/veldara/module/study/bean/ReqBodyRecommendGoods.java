package com.lanvilix.veldara.module.study.bean;

public class ReqBodyRecommendGoods {
    public String goodsId;
    /**
     * Left null, the comment says, to query all order types.
     */
    public Integer orderType;//1:课程准备退下, 2:待消课 3:已完成 4:直播 [传空查询所有]
    public String typeId;
    public Integer learningType;//1帖子，2直播，3课程临床,4 课程宏观
    public String learningId;
    public String forwardType;
}
