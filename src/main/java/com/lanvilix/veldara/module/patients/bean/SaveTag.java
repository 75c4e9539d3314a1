/*
 * Request body that carries patient ids; the constructor stores the caller's array itself, not a
 * copy.
 */
package com.lanvilix.veldara.module.patients.bean;

/**
 * 描述:保存标签的请求体(标签下的患者id)
 */
public class SaveTag {
    public long[] userIds;

    public SaveTag(long[] userIds) {
        this.userIds = userIds;
    }
}
