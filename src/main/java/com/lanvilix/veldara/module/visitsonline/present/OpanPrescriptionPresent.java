/*
 * Pages the shop order list for this tab: the body carries the logged-in user's id and the tab's
 * function as type. Each page is handed to the fragment with the refresh flag so it can replace or
 * append rows. onEndNetwork always asks the fragment to end its list refresh.
 */
package com.lanvilix.veldara.module.visitsonline.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.shop.bean.OrderResultBean;
import com.lanvilix.veldara.module.visitsonline.fragment.OpenPrescriptionFragment;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import lib.itkr.comm.mvp.XPresent;

/**
 * Presenter of the patient record's 开方 tab: pages the list the tab shows (the logged-in user's
 * orders of this tab's function).
 */
public class OpanPrescriptionPresent extends XPresent<OpenPrescriptionFragment> {
    private int pageNum = 1;

    public void loadData(int function, boolean isRefresh) {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", UserDataUtils.getInstance().getUserInfo().getId());
        body.put("type", function);
        // Page 1 on refresh, otherwise one past the last page that loaded; after pages 1 and 2
        // have loaded, load-more asks for 3.
        final int page = isRefresh ? 1 : pageNum + 1;
        HttpUtils.getInstance().getShopOrderList(page, body, new BaseObserver<OrderResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(OrderResultBean bean) {
                // The counter moves only when a page arrives, so a failed load-more retries the
                // same page.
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
}
