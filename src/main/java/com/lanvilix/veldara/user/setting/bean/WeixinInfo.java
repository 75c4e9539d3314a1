/*
 * Holds an account's city, province, country, head image link, nickname, openId and unionid, with
 * the id and orgId tied to it, all read-only through getters. There are no setters and no
 * constructor taking values, so code here can only read what was filled in.
 */
package com.lanvilix.veldara.user.setting.bean;

import java.io.Serializable;

public class WeixinInfo implements Serializable {
    private String city;
    private String province;
    private String country;
    private String headimgurl;
    private String nickname;
    private String openId;
    private String unionid;
    /**
     * Boxed Integers, so a missing id or orgId stays null instead of 0.
     */
    private Integer id;
    private Integer orgId;

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public Integer getId() {
        return id;
    }

    public Integer getOrgId() {
        return orgId;
    }
}
