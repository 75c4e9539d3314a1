/*
 * Requests the current user's coupons of one status, ten per page, and hands each page to the
 * fragment; pageNum holds the last page that loaded, so a load-more can ask for the one after it.
 */
package com.lanvilix.veldara.module.medstore.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreCouponMineFragment;
import com.lanvilix.veldara.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.veldara.module.my.bean.CouponResultBean;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class MedStoreCouponFragmentMyPresent extends XPresent<MedStoreCouponMineFragment> {

    private int pageNum = 1;

    public void loadData(int status, boolean refreshBool) {
        // The coupon body carries the logged-in user's id and the same status that is also passed
        // separately to loadUserCoupon.
        BodyParameterLoadCoupon bodyParameterLoadCoupon = new BodyParameterLoadCoupon(UserDataUtils.getInstance().getUserInfo().getId(), status);
        bodyParameterLoadCoupon.useSection = 7;
        // A refresh always asks for page 1; a load-more asks for the page after pageNum and only
        // advances pageNum once that page arrives.
        HttpUtils.getInstance().loadUserCoupon(status, refreshBool ? 1 : pageNum + 1, 10, bodyParameterLoadCoupon, new BaseObserver<CouponResultBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(CouponResultBean result) {
                if (refreshBool) {
                    pageNum = 1;
                } else {
                    pageNum++;
                }
                getV().fillData(result,refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // BaseObserver calls this when the request ends, and it stops the fragment's
                // refresh or load-more indicator.
                getV().endRefreshList();
            }
        });
    }

}
