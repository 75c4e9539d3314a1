/*
 * Wraps one UserTokenBean for the event bus; the reference is stored as passed and returned by its
 * getter, fixed after construction.
 */
package com.lanvilix.veldara.user.taxi.event;

import com.lanvilix.veldara.user.setting.bean.UserTokenBean;

/**
 * 司机信息已取到（接单司机的用户信息）
 */
public class WaitArriveEvent {
    private UserTokenBean userTokenBean;

    public WaitArriveEvent(UserTokenBean userTokenBean) {
        this.userTokenBean = userTokenBean;
    }

    public UserTokenBean getUserTokenBean() {
        return userTokenBean;
    }
}
