/*
 * Read-only article detail holding body content, payment state and fees, shop and forwarding
 * fields, author avatar and organization, and related ArticleBean entries. With getters only, its
 * values are fixed once built.
 */
package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleDetailInfo implements Serializable {
    private double rewardFee;
    private String content;
    /**
     * Primitive boolean, so a missing value reads as false.
     */
    private boolean paid;
    private double fee;
    private String forwardType;
    private int shopType;
    private String goodsId;
    private String urlName;
    /**
     * Reuses ArticleBean for related items; stays null when none were supplied.
     */
    private List<ArticleBean> randomList;
    private String avatar;
    private String orgName;
    private String createTime;
    /**
     * Boxed Integer, so it can be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer id;
    private String typeId;
    private String title;

    public double getRewardFee() {
        return rewardFee;
    }

    public String getContent() {
        return content;
    }

    public boolean isPaid() {
        return paid;
    }

    public double getFee() {
        return fee;
    }

    public String getForwardType() {
        return forwardType;
    }

    public int getShopType() {
        return shopType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getUrlName() {
        return urlName;
    }

    public List<ArticleBean> getRandomList() {
        return randomList;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getId() {
        return id;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTitle() {
        return title;
    }
}
