/*
 * Wraps any object with an int type so one list can mix kinds of item. getItemType returns the
 * type unchanged, and callers cast getContent back to match it.
 */
package com.lanvilix.veldara.module.study.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 资讯列表项：type 0 置顶文章，1 单图文章，3 三图文章，10 视频，11 短视频
 */
public class NewsMultipleItem implements MultiItemEntity {
    private int type;
    private Object content;

    public NewsMultipleItem(int type, Object content) {
        this.type = type;
        this.content = content;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public Object getContent() {
        return content;
    }
}
