/*
 * Carries an int code with a head image and a nickname between Android components as a Parcelable.
 * writeToParcel flattens the three fields, and CREATOR rebuilds an object from them through the
 * protected Parcel constructor.
 */
package com.lanvilix.veldara.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WeChat account found for an online doctor at login (code 8 asks the user to confirm it).
 */
public class PerfectObj implements Parcelable {
    private int code;
    private String headimg;
    private String nickname;

    public PerfectObj() {
    }

    /**
     * Reads back in writeToParcel's order: int, then string, then string. Changing one side alone
     * swaps headimg and nickname or breaks the int read.
     */
    protected PerfectObj(Parcel in) {
        code = in.readInt();
        headimg = in.readString();
        nickname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(headimg);
        dest.writeString(nickname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework finds this static field by name when it rebuilds objects or typed arrays from
     * a Parcel.
     */
    public static final Creator<PerfectObj> CREATOR = new Creator<PerfectObj>() {
        @Override
        public PerfectObj createFromParcel(Parcel in) {
            return new PerfectObj(in);
        }

        @Override
        public PerfectObj[] newArray(int size) {
            return new PerfectObj[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
