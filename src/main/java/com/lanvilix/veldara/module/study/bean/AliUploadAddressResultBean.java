/*
 * Read-only holder for three strings read together for one upload; with no setters or constructor,
 * they cannot be changed through this class.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

/**
 * 短视频上传凭证：点播视频 id 与上传地址、凭证
 */
public class AliUploadAddressResultBean implements Serializable {
    private String videoId;
    private String uploadAddress;
    private String uploadAuth;

    public String getVideoId() {
        return videoId;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }
}
