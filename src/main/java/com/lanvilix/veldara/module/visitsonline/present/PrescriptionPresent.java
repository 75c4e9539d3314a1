/*
 * Pages through prescription orders with status 1 for ReceivingOrderFragment. It also accepts a
 * single order, reporting a yes-or-no outcome to the fragment. The page counter and page size are
 * the only state kept here.
 */
package com.lanvilix.veldara.module.visitsonline.present;

import android.util.Log;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.veldara.module.visitsonline.fragment.ReceivingOrderFragment;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class PrescriptionPresent extends XPresent<ReceivingOrderFragment> {


    /**
     * Last page loaded successfully. It starts at 1, so the first load-more asks for page 2.
     */
    private int pageNum = 1;
    /**
     * Page size sent with every list request. Being public, a caller can change it.
     */
    public int numSize = 10;

    public void loadData(boolean refreshBool) {
        BaseReqBody request = new BaseReqBody(true);
        request.prescriptionStatus = 1;
        // Logs the current user's id at error level under the tag "userId".
        Log.e("userId", "" + UserDataUtils.getInstance().getUserInfo().getId());

        // The counter advances only once the requested page has loaded.
        final int targetPage = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getPrescriptionOrder(targetPage, numSize, request, new BaseObserver<OrderPrescriptionCheckingEntity>(getV().getActivity()) {
            // Empty on purpose here. The list is delivered through the two-argument callback,
            // which also carries a status string.
            @Override
            protected void onHandleSuccess(OrderPrescriptionCheckingEntity body) {

            }

            @Override
            protected void onHandleSuccess(OrderPrescriptionCheckingEntity body, String status) {
                pageNum = targetPage;
                List<OrderPrescriptionEntity> list = body.getList();
                // The status string is passed to the fragment with the list and the refresh flag.
                getV().fillData(list, status, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }


        });
    }

    public void getOrder(OrderPrescriptionEntity order) {
        // This overload takes only the order id and returns a text result, unlike the paged list
        // request above.
        HttpUtils.getInstance().getPrescriptionOrder(order.getId(), new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String result) {
                // Only the exact text "true" counts as accepted. Any other text, such as "false"
                // or "TRUE", reports false.
                if (result.equals("true")) {
                    getV().receivingOrder(true);

                } else {
                    getV().receivingOrder(false);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

}
