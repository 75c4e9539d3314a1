/*
 * Keeps the current user's id, name, role and phone in one process-wide instance, which the holder
 * class creates lazily on the first getInstance call. Fields are set and read without
 * synchronization. The token is not stored here but read from UserDataUtils on every call.
 */
package com.lanvilix.veldara.module.medknowledge.utils;

import com.lanvilix.veldara.utils.data.UserDataUtils;

/**
 * 医享模块的当前用户：打开医享首页前由 App 写入；token 取 App 登录的 access token。
 */
public class MedKnowUserDataUtils {
    private Integer userId;
    private String userName;
    private String roleName;
    private String userPhone;

    private static class SingletonHolder {
        private static final MedKnowUserDataUtils instance = new MedKnowUserDataUtils();
    }

    public static MedKnowUserDataUtils getInstance() {
        return SingletonHolder.instance;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserToken() {
        // Reads through on each call, so the result follows the App's current login.
        return UserDataUtils.getInstance().getUserTokenBean().getAccess_token();
    }
}
