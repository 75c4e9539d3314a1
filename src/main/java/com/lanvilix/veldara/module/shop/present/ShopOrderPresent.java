/*
 * Loads pages of the shop order list for one tab of the order fragment, optionally filtered by a
 * keyword. The tab number is translated into the server's filter fields. The page counter follows
 * the same rule as the shop home list: a refresh asks for page 1, a load-more asks for the last
 * loaded page plus one, and pageNum only changes on success.
 */
package com.lanvilix.veldara.module.shop.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.shop.bean.OrderResultBean;
import com.lanvilix.veldara.module.shop.fragment.ShopOrderFragment;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import lib.itkr.comm.mvp.XPresent;

/**
 * 商城订单列表，function 为页签：0全部，1待付款，2待发货，3待收货，4退款
 */
public class ShopOrderPresent extends XPresent<ShopOrderFragment> {
    private int pageNum = 1;

    public void loadData(int function, String keyWord, boolean refreshBool) {
        Map<String, Object> body = new HashMap<>();
        // 订单状态：0待付款，1待发货，2待收货
        if (function == 1) {
            body.put("orderStatus", 0);
        } else if (function == 2) {
            body.put("orderStatus", 1);
        } else if (function == 3) {
            body.put("orderStatus", 2);
        } else if (function == 4) {
            body.put("refundStatus", 1);
        }
        // A null keyword is left out of the body, but an empty string is still sent.
        if (keyWord != null) {
            body.put("keyWord", keyWord);
        }
        final int page = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getShopOrderList(page, body, new BaseObserver<OrderResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(OrderResultBean result) {
                pageNum = page;
                getV().fillData(result, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }
}
