/*
 * Request body carrying a keyword, a module name and the current user id as text.
 */
package com.lanvilix.veldara.module.study.bean;

import com.lanvilix.veldara.utils.data.UserDataUtils;

/**
 * 收藏参数
 */
public class ReqBodyCollectVideo {

    public String keyword;// 资料ID
    /**
     * Read when the object is built, so user info must already be loaded.
     */
    public String uid = UserDataUtils.getInstance().getUserInfo().getId() + "";// 用戶ID
    public String topicName;// 模块名称

    public ReqBodyCollectVideo(String topicName) {
        this.topicName = topicName;
    }
}
