/*
 * Fetches one prescription order's details, the current doctor's signature data, and submits order
 * info. Each result goes to PrescriptionDetailsActivity. Each method is a single request with no
 * shared state, so they can be called in any order.
 */
package com.lanvilix.veldara.module.visitsonline.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.visitsonline.PrescriptionDetailsActivity;
import com.lanvilix.veldara.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class PrescriptionDetailsPresent extends XPresent<PrescriptionDetailsActivity> {

    public void getPrescriptionDetails(String id) {
        HttpUtils.getInstance().getPrescriptionOrderDetails(id, new BaseObserver<OrderPrescriptionEntity>(getV().getActivity()) {
            // This one-argument callback does nothing. The view is filled only from the
            // two-argument callback below, which also passes on the extra string.
            @Override
            protected void onHandleSuccess(OrderPrescriptionEntity prescriptionEntity) {

            }

            @Override
            protected void onHandleSuccess(OrderPrescriptionEntity prescriptionEntity, String extra) {
                getV().fillData(prescriptionEntity, extra);
            }

        });
    }

    public void getDoctorSignImg() {
        // The user id comes from the stored user info, and the second argument is always 2.
        int userId = UserDataUtils.getInstance().getUserInfo().getId();
        HttpUtils.getInstance().getDoctorSignImg(userId, 2, new BaseObserver<ExaminerEntity>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ExaminerEntity o) {
                getV().doctorInfo(o);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    public void submitOrderInfo(String json) {
        // The JSON string is sent as given. The view's submitResult is called only on success.
        HttpUtils.getInstance().submitOrderInfo(json, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String o) {
                getV().submitResult();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }


}
