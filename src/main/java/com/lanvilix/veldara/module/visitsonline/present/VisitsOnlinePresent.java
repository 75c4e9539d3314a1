/*
 * Sends the logged-in user's id and the tab's state as queryType to the inquiry list endpoint, one
 * page at a time. Each page goes to the fragment with the refresh flag so it can replace or
 * append. endInquiry sends an inquiry id and, on success, gives the fragment back the list
 * position it was called with.
 */
package com.lanvilix.veldara.module.visitsonline.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.veldara.module.visitsonline.fragment.VisitsOnlineFragment;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import lib.itkr.comm.mvp.XPresent;

/**
 * Presenter of the consultation inbox tabs: pages the doctor's inquiries of one state (function 0
 * 待处理, 1 处理中, 2 已完成) and ends an inquiry.
 */
public class VisitsOnlinePresent extends XPresent<VisitsOnlineFragment> {
    private int pageNum = 1;

    public void loadData(int function, boolean isRefresh) {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", UserDataUtils.getInstance().getUserInfo().getId());
        body.put("queryType", function);
        // Page 1 on refresh, else one past the last loaded page; pageNum moves only when a page
        // arrives, so a failed load-more asks again for the same page.
        final int page = isRefresh ? 1 : pageNum + 1;
        HttpUtils.getInstance().getOnlineInquiryList(page, body, new BaseObserver<OnlineResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(OnlineResultBean bean) {
                pageNum = page;
                getV().fillData(bean, isRefresh);
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    /**
     * Ends the inquiry; the tab refreshes when the server confirms.
     */
    public void endInquiry(int id, int position) {
        HttpUtils.getInstance().endInquiry(id, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String s) {
                // The position is never sent to the server; it rides through the callback so the
                // fragment knows which row the confirmed inquiry was.
                getV().endInquiry(position);
            }
        });
    }
}
