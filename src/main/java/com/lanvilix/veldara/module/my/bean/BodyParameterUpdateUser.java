/*
 * Request body for updating a user's avatar by id. The constructor copies loginName from the
 * logged-in user, and sex and userName stay null unless assigned directly.
 */
package com.lanvilix.veldara.module.my.bean;

import com.lanvilix.veldara.utils.data.UserDataUtils;

public class BodyParameterUpdateUser {
    public String avatar;
    public Integer id;
    public String loginName;
    public String sex;
    public String userName;

    public BodyParameterUpdateUser(String avatar, Integer id) {
        this.avatar = avatar;
        this.id = id;
        this.loginName = UserDataUtils.getInstance().getUserInfo().getLoginName();
    }
}
