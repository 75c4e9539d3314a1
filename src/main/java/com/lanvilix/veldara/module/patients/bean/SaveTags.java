/*
 * Request body that carries tag names; the constructor stores the caller's array itself, not a
 * copy.
 */
package com.lanvilix.veldara.module.patients.bean;

/**
 * 描述:保存患者标签的请求体(患者的全部标签名)
 */
public class SaveTags {
    public String[] tags;

    public SaveTags(String[] tags) {
        this.tags = tags;
    }
}
