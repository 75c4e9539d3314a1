/*
 * Request body for saving a video. The constructor sets title, cover and videoId, and id,
 * isCharge, status and content stay null until assigned.
 */
package com.lanvilix.veldara.module.study.bean;

/**
 * 保存视频参数
 */
public class ReqBodySaveSmallVideo {

    public Integer id;
    public String title;
    public String cover;//封面
    public String videoId;
    public Integer isCharge;//1收费0免费
    public Integer status;
    public String content;

    public ReqBodySaveSmallVideo(String title, String cover, String videoId) {
        this.title = title;
        this.cover = cover;
        this.videoId = videoId;
    }
}
