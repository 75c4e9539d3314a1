/*
 * Fetches three message sources and keeps each result in a static list shared across the app; each
 * list is null until its first successful response. getMessage starts the requests without waiting
 * for any of them. Each response arrives on its own and posts its own change event, so subscribers
 * may be told several times per refresh.
 */
package com.lanvilix.veldara.utils;

import android.app.Activity;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.bean.CircleMessageBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.ReqBodySystemMessage;
import com.lanvilix.veldara.module.working.bean.RetailShopResultBean;
import com.lanvilix.veldara.module.working.bean.SystemMessageBean;
import com.lanvilix.veldara.module.working.bean.SystemMessageResultBean;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.List;

public class MessageManager {
    /**
     * 系统消息
     */
    public static List<SystemMessageBean> systemMessageBeanList;
    /**
     * 圈子消息
     */
    public static List<CircleMessageBean> circleMessageList;

    /**
     * 门店同品待审核
     */
    public static List<RetailShopResultBean.ListBean> messageChainReleaseList;
    public static void getMessage(Activity activity){
        // Returns early when DoubleClickHelper.isOnDoubleClick(5000) reports true, so repeated
        // calls close together fire no duplicate requests.
        if (DoubleClickHelper.isOnDoubleClick(5000))
            return;
        setBadgeNumber(activity);
        setSystemMessageNumber(activity);
        queryApplyReleasePageList(activity);
    }

    private static void setBadgeNumber(Activity activity) {
        HttpUtils.getInstance().loadAllRead(new CircleMessageObserver(activity));
    }

    private static void setSystemMessageNumber(Activity activity) {
        ReqBodySystemMessage reqDataParam = new ReqBodySystemMessage(0);
        // The result overwrites systemMessageBeanList and is announced with SYSTEM_MESSAGE_CHANGE.
        HttpUtils.getInstance().loadSystemMessage(1,100,reqDataParam, new BaseObserver<SystemMessageResultBean>(activity) {
            @Override
            protected void onHandleSuccess(SystemMessageResultBean systemMessageResultBean) {
                systemMessageBeanList = systemMessageResultBean.getList();
                APPUtil.post(new EventCenter(C.CODE.SYSTEM_MESSAGE_CHANGE));
            }
        });
    }

    private static void queryApplyReleasePageList(Activity activity) {
        // Only organisations whose version is 4 query this list. For others the request is skipped
        // and messageChainReleaseList keeps its previous value, which may be null.
        if (UserDataUtils.getInstance().getOrgInfo().getVersion()!=4)
            return;
        HttpUtils.getInstance().queryApplyReleasePageList(1,100,new BaseObserver<RetailShopResultBean>(activity) {
            @Override
            protected void onHandleSuccess(RetailShopResultBean retailShopResultBean) {
                messageChainReleaseList = retailShopResultBean.getList();
                // The same SYSTEM_MESSAGE_CHANGE code is reused here, so one subscriber handles
                // updates to both systemMessageBeanList and this list.
                APPUtil.post(new EventCenter(C.CODE.SYSTEM_MESSAGE_CHANGE));
            }
        });
    }
}
