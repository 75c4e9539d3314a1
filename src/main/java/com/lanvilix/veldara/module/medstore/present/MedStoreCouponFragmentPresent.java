/*
 * Loads the coupon-center list page by page for MedStoreCouponFragment and claims single coupons.
 * loadData builds the request body from the tab, asks HttpUtils for one page of 10, and on success
 * updates the shared pageNum before handing the result to the fragment's fillData. Every finished
 * call, whether it succeeded or failed, ends the view's refresh state. receiveCoupon reports
 * success with a toast and 300 ms later posts RECEIVE_COUPON_SUCCESS through APPUtil.
 */
package com.lanvilix.veldara.module.medstore.present;

import android.os.Handler;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreCouponFragment;
import com.lanvilix.veldara.module.my.bean.CouponResultAllBean;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import lib.itkr.comm.mvp.XPresent;

/**
 * 领券中心：source 为入口（传给 loadAllCoupon 的首个参数），function 为页签：0全部，1商家券，2平台券
 */
public class MedStoreCouponFragmentPresent extends XPresent<MedStoreCouponFragment> {
    /**
     * Last page loaded. A refresh resets it to 1, and it advances only after a load-more succeeds,
     * so a failed load-more asks for the same page again.
     */
    private int pageNum = 1;

    public void loadData(int source, int function, boolean refreshBool) {
        Map<String, Object> body = new HashMap<>();
        body.put("useSection", 7);
        // Any function other than 1 or 2, such as 0, leaves isPlatform out so both kinds of coupon
        // come back.
        if (function == 1) {
            body.put("isPlatform", 0);
        } else if (function == 2) {
            body.put("isPlatform", 1);
        }
        // A refresh asks for page 1; a load-more asks for pageNum + 1, e.g. page 3 after two pages
        // have loaded.
        HttpUtils.getInstance().loadAllCoupon(source, refreshBool ? 1 : pageNum + 1, 10, body, new BaseObserver<CouponResultAllBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(CouponResultAllBean result) {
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

    public void receiveCoupon(long code) {
        HttpUtils.getInstance().receiveCoupon(code, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String result) {
                // Only the exact string "true" counts as success; any other body is ignored with
                // no toast and no event.
                if ("true".equals(result)) {
                    getV().getvDelegate().toastShort("领取优惠券成功！");
                    // 692 刷新各页签的券列表
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            APPUtil.post(C.CODE.RECEIVE_COUPON_SUCCESS);
                        }
                    }, 300);
                }
            }
        });
    }
}
