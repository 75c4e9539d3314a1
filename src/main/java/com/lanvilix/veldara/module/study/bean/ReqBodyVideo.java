/*
 * Video query filter in which status defaults to 1 and sortTag to 0.
 */
package com.lanvilix.veldara.module.study.bean;

import android.text.TextUtils;

/**
 * 文件描述： 视频请求参数
 * <p>
 */
public class ReqBodyVideo {
    public String type;
    public int status = 1;
    public Integer isRecommend;//1为查询推荐
    public Integer isCarousel;
    public Integer sortTag = 0;//0普通列表 1轮播图
    public String expertId;
    public String typeCode;

    public ReqBodyVideo() {
    }

    public ReqBodyVideo(String type) {
        // TextUtils.isEmpty also covers null. Example: null, "" or "0" sets isRecommend to 1 and
        // leaves type null, while "5" stores type and leaves isRecommend null.
        if (TextUtils.isEmpty(type) || "0".equals(type)) {
            this.isRecommend = 1;
        } else {
            this.type = type;
        }
    }
}
