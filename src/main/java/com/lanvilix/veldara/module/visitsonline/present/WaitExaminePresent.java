/*
 * Pages through prescription orders with status 2 for the logged-in user and sends each page to
 * WaitExamineFragment. A refresh requests page 1, and a load-more requests the page after the last
 * one that loaded.
 */
package com.lanvilix.veldara.module.visitsonline.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.veldara.module.visitsonline.fragment.WaitExamineFragment;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

import lib.itkr.comm.mvp.XPresent;

public class WaitExaminePresent extends XPresent<WaitExamineFragment> {

    /**
     * Last page loaded successfully. A successful refresh sets it back to 1.
     */
    private int pageNum = 1;
    /**
     * Page size sent with every request. Being public, a caller can change it.
     */
    public int numSize = 10;

    public void waitExamineLoadData(boolean refreshBool) {
        BaseReqBody request = new BaseReqBody(true);
        request.prescriptionStatus = 2;
        request.userId = UserDataUtils.getInstance().getUserInfo().getId();
        // pageNum only advances once the request succeeds, so a failed load-more can be retried.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getPrescriptionOrder(requestPage, numSize, request, new BaseObserver<OrderPrescriptionCheckingEntity>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(OrderPrescriptionCheckingEntity body) {

            }

            @Override
            protected void onHandleSuccess(OrderPrescriptionCheckingEntity body, String status) {
                pageNum = requestPage;
                // Unlike the completed-orders presenter, the whole response body goes to the
                // fragment, not just its list.
                getV().fillData(body, status, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }


        });
    }
}
