/*
 * Drives the shop home fragment: it pages through the product list and rebuilds the shared
 * ShopingCar from the server cart. pageNum records the last page that loaded successfully. A
 * refresh asks for page 1, a load-more asks for pageNum + 1, and the counter only moves in
 * onHandleSuccess, so a failed load-more retries the same page next time. getShopCar replaces the
 * cart contents, updates the fragment's count, then posts SHOP_CAR_NUM_CHANG on the event bus for
 * other listeners.
 */
package com.lanvilix.veldara.module.shop.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.shop.bean.ShopCarBean;
import com.lanvilix.veldara.module.shop.bean.ShopRootBean;
import com.lanvilix.veldara.module.shop.bean.ShopingCar;
import com.lanvilix.veldara.module.shop.fragment.ShopHomeFragment;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.HashMap;

import lib.itkr.comm.event.BusProvider;
import lib.itkr.comm.mvp.XPresent;

/**
 * 商城首页：商品分页列表与购物车数量
 */
public class ShopHomePresent extends XPresent<ShopHomeFragment> {
    private int pageNum = 1;

    public void loadData(boolean refreshBool) {
        // Example: after pages 1 and 2 have loaded, pageNum is 2, so a load-more asks for page 3
        // and a refresh asks for page 1.
        final int page = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getShopList(page, new HashMap<String, Object>(), new BaseObserver<ShopRootBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ShopRootBean result) {
                if (refreshBool) {
                    pageNum = 1;
                } else {
                    pageNum = page;
                }
                getV().fillData(result, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Kept in the end-of-request hook rather than in onHandleSuccess, so the list's
                // refresh or load-more indicator is ended in one place for every request.
                getV().endRefreshList();
            }
        });
    }

    /**
     * 购物车列表：本地购物车按服务端数据重建
     */
    public void getShopCar() {
        HttpUtils.getInstance().getShopCar(new BaseObserver<ShopCarBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ShopCarBean shopCarBean) {
                if (shopCarBean != null && shopCarBean.getTorderDetails() != null) {
                    // Clearing before re-adding makes the local cart mirror the server list.
                    // Without it, items already removed on the server would stay in the cart.
                    ShopingCar.getInstance().getShopList().clear();
                    ShopingCar.getInstance().setShopCarBean(shopCarBean);
                    for (int i = 0; i < shopCarBean.getTorderDetails().size(); i++) {
                        ShopCarBean.TorderDetailsBean bean = shopCarBean.getTorderDetails().get(i);
                        ShopingCar.getInstance().addGoods(bean.getId(), bean);
                    }
                    // The badge count is the number of detail lines, not the sum of their
                    // quantities.
                    getV().fillShopCarNum(shopCarBean.getTorderDetails().size());
                    BusProvider.getBus().post(new EventCenter(C.CODE.SHOP_CAR_NUM_CHANG));
                }
            }
        });
    }
}
