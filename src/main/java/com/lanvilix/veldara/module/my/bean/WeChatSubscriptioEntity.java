/*
 * Mutable bean that holds one WeChat-authorised profile: location, avatar link, nickname and the
 * two WeChat identifiers, plus this system's own id and orgId. Every field is an object type, so a
 * partly filled or unbound profile shows up as nulls rather than as zeros or empty strings.
 */
package com.lanvilix.veldara.module.my.bean;

import java.io.Serializable;

/**
 * 微信授权信息（公众号/开放平台）
 */
public class WeChatSubscriptioEntity implements Serializable {
    private String city;
    private String province;
    private String country;
    private String headimgurl;
    private String nickname;
    /**
     * openId identifies the user within a single WeChat app, while unionid is shared by all apps
     * under one WeChat open-platform account. WxBindEntity holds one of these entities for each
     * channel.
     */
    private String openId;
    private String unionid;
    /**
     * id and orgId are Integer rather than int, so an absent value stays null instead of reading
     * as 0.
     */
    private Integer id;
    private Integer orgId;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }
}
