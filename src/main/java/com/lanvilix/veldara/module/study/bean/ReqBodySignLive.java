/*
 * Request body naming a live session and the current user.
 */
package com.lanvilix.veldara.module.study.bean;

import com.lanvilix.veldara.utils.data.UserDataUtils;

/**
 * 公开课报名参数
 */
public class ReqBodySignLive {

    public String liveId;// ID
    public long userId;// 用戶

    public ReqBodySignLive(String liveId) {
        this.liveId = liveId;
        // Read from UserDataUtils at construction, so user info must be loaded first.
        this.userId = UserDataUtils.getInstance().getUserInfo().getId();
    }
}
