/*
 * Pages through prescription orders with status 4 for the logged-in user and sends each page to
 * OrderCompletedFragment. A refresh flag chooses between page 1 and the page after the last one
 * that loaded.
 */
package com.lanvilix.veldara.module.visitsonline.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.veldara.module.visitsonline.fragment.OrderCompletedFragment;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class OrderCompletedPrescriptionPresent extends XPresent<OrderCompletedFragment> {


    /**
     * Last page loaded successfully. It is reset to 1 by a successful refresh.
     */
    private int pageNum = 1;
    /**
     * Page size sent with every request. Being public, a caller can change it before loading.
     */
    public int numSize = 10;

    public void loadData(boolean refreshBool) {
        BaseReqBody request = new BaseReqBody(true);
        request.prescriptionStatus = 4;
        request.userId = UserDataUtils.getInstance().getUserInfo().getId();
        // The counter advances only once the requested page has loaded, so a failed load-more is
        // retried on the same page.
        final int page = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getPrescriptionOrder(page, numSize,request, new BaseObserver<OrderPrescriptionCheckingEntity>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(OrderPrescriptionCheckingEntity body) {
                pageNum = page;
                // Only the list part of the response reaches the fragment, together with the
                // refresh flag so it can replace or append.
                List<OrderPrescriptionEntity> list = body.getList();
                getV().fillData(list,refreshBool);
            }
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The fragment's refresh indicator is stopped after the base class's
                // end-of-network handling.
                getV().endRefreshList();
            }


        });
    }
}
