/*
 * Stores the circle-message list returned by MessageManager's request in
 * MessageManager.circleMessageList, then posts CIRCLLE_MESSAGE_CHANGE so subscribers read the
 * shared list.
 */
package com.lanvilix.veldara.utils;

import android.app.Activity;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.bean.CircleMessageBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;

import java.util.List;

final class CircleMessageObserver extends BaseObserver<List<CircleMessageBean>> {
    CircleMessageObserver(Activity activity) {
        super(activity);
    }

    @Override
    protected void onHandleSuccess(List<CircleMessageBean> circleMessageBeans) {
        // The new list replaces the old one outright, and the event is posted only after the
        // assignment, so handlers see the fresh list.
        MessageManager.circleMessageList = circleMessageBeans;
        APPUtil.post(new EventCenter(C.CODE.CIRCLLE_MESSAGE_CHANGE));
    }
}
