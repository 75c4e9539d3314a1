/*
 * Loads the logistics for an order in two chained requests. The first fetches the shipment records
 * for the order number. The second fetches the tracking trail for the first record, using its
 * courier value and tracking number. The view receives the record through initView before the
 * trail request starts, so the header is shown even when the trail fails or comes back empty.
 */
package com.lanvilix.veldara.module.shop.present;

import android.text.TextUtils;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.shop.activity.LogisticsInfoActivity;
import com.lanvilix.veldara.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.veldara.module.shop.bean.LogsiticsInfoBean;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.mvp.XPresent;

/**
 * 物流信息：先查订单的发货记录，再按快递公司与单号查轨迹
 */
public class LogisticsInfoPresent extends XPresent<LogisticsInfoActivity> {

    public void loadData(String orderNo) {
        Map<String, Object> body = new HashMap<>();
        body.put("orderNo", orderNo);
        HttpUtils.getInstance().getLogisticsInfo(body, new BaseObserver<List<LogsiticsInfoBean>>(getV()) {
            @Override
            protected void onHandleSuccess(List<LogsiticsInfoBean> result) {
                // Only the first shipment record is used. A null or empty list leaves the view
                // untouched, and no trail request is made.
                if (result != null && !result.isEmpty()) {
                    LogsiticsInfoBean information = result.get(0);
                    getV().initView(information);
                    loadDetail(information);
                }
            }
        });
    }

    private void loadDetail(LogsiticsInfoBean information) {
        HttpUtils.getInstance().getLogisticsDetail(information.getPhoneticTranscription(), information.getExpressNum(), new BaseObserver<String>(getV()) {
            @Override
            protected void onHandleSuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    // The trail arrives as a raw JSON string and is parsed here into
                    // LogisticsDeatilBean entries, rather than by the observer.
                    List<LogisticsDeatilBean> info = JSON.parseArray(json, LogisticsDeatilBean.class);
                    // 轨迹为空时保留“物流状态：未知”
                    if (info != null && !info.isEmpty()) {
                        getV().initListViewData(info);
                    }
                }
            }
        });
    }
}
