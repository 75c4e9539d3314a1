/*
 * Loads the logged-in user's coupons of one status, ten per page, and passes each page to the
 * CouponFragment view together with the refresh flag. A refresh asks for page 1, and a load-more
 * asks for the page after pageNum. pageNum changes only in onHandleSuccess, so it always names the
 * last page actually received.
 */
package com.lanvilix.veldara.module.my.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.veldara.module.my.bean.CouponResultBean;
import com.lanvilix.veldara.module.my.widget.CouponFragment;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

/**
 * 我的优惠券：按状态（1 未使用，2 已使用，3 已过期）分页加载当前用户的优惠券
 */
public class CouponFragmentPresent extends XPresent<CouponFragment> {

    private int pageNum = 1;

    public void loadData(int status, boolean refreshBool) {
        BodyParameterLoadCoupon bodyParameterLoadCoupon = new BodyParameterLoadCoupon(UserDataUtils.getInstance().getUserInfo().getId(), status);
        // For example, with pageNum at 3, a load-more requests page 4, and pageNum becomes 4 only
        // once that page arrives. A failed load leaves pageNum at 3, so the next load-more asks
        // for page 4 again.
        HttpUtils.getInstance().loadUserCoupon(status, refreshBool ? 1 : pageNum + 1, 10, bodyParameterLoadCoupon, new BaseObserver<CouponResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(CouponResultBean result) {
                if (refreshBool) {
                    pageNum = 1;
                } else {
                    pageNum++;
                }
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
