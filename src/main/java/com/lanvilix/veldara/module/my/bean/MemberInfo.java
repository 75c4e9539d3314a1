package com.lanvilix.veldara.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员（VIP）信息：会员编号、等级、有效期
 */
public class MemberInfo implements Parcelable {
    private Integer id;
    private Integer memberGradeId;
    private String memberGradeName;
    private String memberGroup;
    private String validStartTime;
    private String validEndTime;
    private String zexperience;
    private String experience;

    public MemberInfo() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMemberGradeId() {
        return memberGradeId;
    }

    public void setMemberGradeId(Integer memberGradeId) {
        this.memberGradeId = memberGradeId;
    }

    public String getMemberGradeName() {
        return memberGradeName;
    }

    public void setMemberGradeName(String memberGradeName) {
        this.memberGradeName = memberGradeName;
    }

    public String getMemberGroup() {
        return memberGroup;
    }

    public void setMemberGroup(String memberGroup) {
        this.memberGroup = memberGroup;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    public String getZexperience() {
        return zexperience;
    }

    public void setZexperience(String zexperience) {
        this.zexperience = zexperience;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.memberGradeId);
        dest.writeString(this.memberGradeName);
        dest.writeString(this.memberGroup);
        dest.writeString(this.validStartTime);
        dest.writeString(this.validEndTime);
        dest.writeString(this.zexperience);
        dest.writeString(this.experience);
    }

    protected MemberInfo(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.memberGradeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.memberGradeName = in.readString();
        this.memberGroup = in.readString();
        this.validStartTime = in.readString();
        this.validEndTime = in.readString();
        this.zexperience = in.readString();
        this.experience = in.readString();
    }

    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel source) {
            return new MemberInfo(source);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };
}
