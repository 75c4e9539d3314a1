/*
 * Message object whose constructor decides its kind: action flags (call, navigate, on-bus,
 * arrived), a status-change flag, a show-user flag with its token bean, or a progress report of
 * time and distance. Fields a constructor does not set stay false, 0 or null. Receivers such as
 * ArrivedHolder read distance and time both 0 as "not a progress report".
 */
package com.lanvilix.veldara.driver.working.event;

import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.utils.APPUtil;

public class ArrivedEvent {

    private int mTime;
    private int mDistance;
    private boolean mCall;
    private boolean mNavigation;
    private boolean mArrived;
    private boolean mOnBus;
    private boolean mChangStatus;
    private boolean mShowUser;
    private UserTokenBean userTokenBean;

    public ArrivedEvent(boolean call, boolean navigation, boolean onbus, boolean arrived) {
        mCall = call;
        mNavigation = navigation;
        mOnBus = onbus;
        mArrived = arrived;
    }

    public ArrivedEvent(boolean changStatus) {
        mChangStatus = changStatus;
    }

    public ArrivedEvent(boolean showUser, UserTokenBean bean) {
        mShowUser = showUser;
        userTokenBean = bean;
    }

    /**
     * For a progress report the distance must be at least 1 so it never looks like another kind;
     * for example, distance 1 with time 0 still counts as progress.
     */
    public ArrivedEvent(int time, int mDistance) {
        this.mTime = time;
        this.mDistance = mDistance;
    }

    public boolean isShowUser() {
        return mShowUser;
    }

    public boolean isCall() {
        return mCall;
    }

    public void setCall(boolean call) {
        mCall = call;
    }

    public boolean isNavigation() {
        return mNavigation;
    }

    public void setNavigation(boolean navigation) {
        mNavigation = navigation;
    }

    public boolean isArrived() {
        return mArrived;
    }

    public void setArrived(boolean arrived) {
        mArrived = arrived;
    }

    public int getTime() {
        return mTime;
    }

    /**
     * The text forms come from APPUtil's friendly formatters; the raw ints are left unchanged.
     */
    public String getFormatTime() {
        return APPUtil.getFriendlyTime(mTime);
    }

    public void setTime(int time) {
        this.mTime = time;
    }

    public String getFormatDistance() {
        return APPUtil.getFriendlyLength(mDistance);
    }
    public int getDistance() {
        return mDistance;
    }

    public void setDistance(int distance) {
        this.mDistance = distance;
    }

    public boolean isOnBus() {
        return mOnBus;
    }

    public void setOnBus(boolean onBus) {
        mOnBus = onBus;
    }

    public boolean isChangStatus() {
        return mChangStatus;
    }

    public void setChangStatus(boolean changStatus) {
        mChangStatus = changStatus;
    }

    public UserTokenBean getUserTokenBean() {
        return userTokenBean;
    }
}
