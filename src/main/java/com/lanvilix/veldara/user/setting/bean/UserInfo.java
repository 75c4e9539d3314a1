package com.lanvilix.veldara.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable, Parcelable {
    private int id;
    private Integer orgId;
    private String userName;
    private String loginName;
    private String phone;
    private String userPassword;
    private String roleList;
    private String roleName;
    private String orgName;
    private Integer roleId;
    private String avatar;
    private int sex;
    private int experience;
    private String address;
    private int integral;
    private boolean esIsAuth;
    private String appList;
    private int isCanOnline;
    private String regionName;
    private int expert;
    private int memberId;
    private String validEndTime;
    private Integer memberGradeId;
    private String memberGradeName;
    private String memberGroup;
    private String validStartTime;
    private String zexperience;

    public int getId() {
        return id;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getRoleList() {
        return roleList;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getOrgName() {
        return orgName;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public int getExperience() {
        return experience;
    }

    public String getAddress() {
        return address;
    }

    public int getIntegral() {
        return integral;
    }

    public boolean isEsIsAuth() {
        return esIsAuth;
    }

    public String getAppList() {
        return appList;
    }

    public int getIsCanOnline() {
        return isCanOnline;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getExpert() {
        return expert;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public Integer getMemberGradeId() {
        return memberGradeId;
    }

    public String getMemberGradeName() {
        return memberGradeName;
    }

    public String getMemberGroup() {
        return memberGroup;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public String getZexperience() {
        return zexperience;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setAppList(String appList) {
        this.appList = appList;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    // Kept across a recreated activity (BaseActivity/XActivity onSaveInstanceState): the fields travel as one Serializable.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return (UserInfo) source.readSerializable();
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
