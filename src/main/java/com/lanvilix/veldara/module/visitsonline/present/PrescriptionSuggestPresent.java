/*
 * Same three requests as the details presenter (order details, doctor signature data, order
 * submission), but results go to PrescriptionSuggestActivity. The calls keep no shared state and
 * can be made in any order.
 */
package com.lanvilix.veldara.module.visitsonline.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.visitsonline.PrescriptionSuggestActivity;
import com.lanvilix.veldara.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class PrescriptionSuggestPresent extends XPresent<PrescriptionSuggestActivity> {

    public void getPrescriptionDetails(String id) {
        HttpUtils.getInstance().getPrescriptionOrderDetails(id, new BaseObserver<OrderPrescriptionEntity>(getV().getActivity()) {
            // Does nothing. The view is filled only from the two-argument callback, which also
            // passes the extra string.
            @Override
            protected void onHandleSuccess(OrderPrescriptionEntity prescriptionEntity) {

            }

            @Override
            protected void onHandleSuccess(OrderPrescriptionEntity prescriptionEntity, String extra) {
                getV().fillData(prescriptionEntity, extra);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }

        });
    }

    public void getDoctorSignImg() {
        // The user id comes from the stored user info. The second argument is always 2, as in the
        // details presenter.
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
        // The caller's JSON is sent unchanged. submitResult runs only after a successful response.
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
