/*
 * Coupon paging for VersionDetailFragment. The body is built from the logged-in user's id and the
 * status, with ten coupons per page. Each successful page goes to fillData with the refresh flag,
 * and endRefreshList runs when the request ends.
 */
package com.lanvilix.veldara.module.my.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.veldara.module.my.bean.CouponResultBean;
import com.lanvilix.veldara.module.my.widget.VersionDetailFragment;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

/**
 * 版本详情页的优惠券：按状态分页加载当前用户的优惠券
 */
public class VersionDetailFragmentPresent extends XPresent<VersionDetailFragment> {

    private int pageNum = 1;

    public void loadData(int status, boolean refreshBool) {
        BodyParameterLoadCoupon bodyParameterLoadCoupon = new BodyParameterLoadCoupon(UserDataUtils.getInstance().getUserInfo().getId(), status);
        // The prefix increment advances pageNum while the request is being built. For example,
        // pageNum 1 makes a load-more ask for page 2 and leaves pageNum at 2, while a refresh asks
        // for page 1.
        HttpUtils.getInstance().loadUserCoupon(status, refreshBool ? 1 : ++pageNum, 10, bodyParameterLoadCoupon, new BaseObserver<CouponResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(CouponResultBean result) {
                // Only a refresh changes pageNum here, because a load-more has already advanced
                // it.
                if (refreshBool) {
                    pageNum = 1;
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
