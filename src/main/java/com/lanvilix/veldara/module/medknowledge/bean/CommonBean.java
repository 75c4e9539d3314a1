/*
 * A share-task item that never changes: the constructor sets all five values once, and after that
 * they are only read.
 */
package com.lanvilix.veldara.module.medknowledge.bean;

/**
 * 分享赚钱的任务项：图标、标题、说明、链接、奖励金额
 */
public class CommonBean {
    private int picId;
    private String title;
    private String content;
    private String url;
    private double shareMoney;

    /**
     * Nothing is validated, so null text or a zero reward passes straight through to whatever
     * displays it.
     */
    public CommonBean(int picId, String title, String content, String url, double shareMoney) {
        this.picId = picId;
        this.title = title;
        this.content = content;
        this.url = url;
        this.shareMoney = shareMoney;
    }

    public int getPicId() {
        return picId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public double getShareMoney() {
        return shareMoney;
    }
}
