/*
 * Moves four strings (headimgurl, nickname, openid, unionid) between Android components as a
 * Parcelable. writeToParcel writes them, the protected Parcel constructor reads them back, and
 * CREATOR links that constructor to the framework.
 */
package com.lanvilix.veldara.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户绑定的微信信息（UserTokenBean.weixin_info）
 */
public class WeixinInfoBean implements Parcelable {
    private String headimgurl;
    private String nickname;
    private String openid;
    private String unionid;

    /**
     * Leaves all four fields null; Parcel's writeString and readString carry null through, so an
     * empty bean survives a round trip.
     */
    public WeixinInfoBean() {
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

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headimgurl);
        dest.writeString(this.nickname);
        dest.writeString(this.openid);
        dest.writeString(this.unionid);
    }

    /**
     * Reads in the exact order writeToParcel writes. All four are strings, so a mismatch throws
     * nothing and silently puts each value in the wrong field.
     */
    protected WeixinInfoBean(Parcel in) {
        this.headimgurl = in.readString();
        this.nickname = in.readString();
        this.openid = in.readString();
        this.unionid = in.readString();
    }

    /**
     * The framework finds this static field by name when it rebuilds beans or typed arrays from a
     * Parcel.
     */
    public static final Creator<WeixinInfoBean> CREATOR = new Creator<WeixinInfoBean>() {
        @Override
        public WeixinInfoBean createFromParcel(Parcel source) {
            return new WeixinInfoBean(source);
        }

        @Override
        public WeixinInfoBean[] newArray(int size) {
            return new WeixinInfoBean[size];
        }
    };
}
