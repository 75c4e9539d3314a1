/*
 * Makes two independent requests, both keyed by the current org's id. One fetches the QR code and
 * passes it to the activity's fillData; the other fetches the org's online consultation settings
 * for fillOnlineOrgData. Neither depends on the other, so they can be called in either order.
 */
package com.lanvilix.veldara.module.visitsonline.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.visitsonline.MyIDCardActivity;
import com.lanvilix.veldara.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.veldara.module.visitsonline.bean.QRCodeBean;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

/**
 * Presenter of the doctor's business card: the card's QR code and the org's consultation settings.
 */
public class IDCardPresent extends XPresent<MyIDCardActivity> {

    public void loadData() {
        // The second argument is sent as null. This observer overrides only success, so the
        // activity hears of nothing else.
        HttpUtils.getInstance().getOnlineQRCode(UserDataUtils.getInstance().getOrgInfo().getId(), null, new BaseObserver<QRCodeBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(QRCodeBean bean) {
                getV().fillData(bean);
            }
        });
    }

    public void getOnlineOrgInfo() {
        // Like loadData, only a successful response reaches the activity.
        HttpUtils.getInstance().getOnlineOrgSet(UserDataUtils.getInstance().getOrgInfo().getId(), new BaseObserver<ConsultingSetBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ConsultingSetBean bean) {
                getV().fillOnlineOrgData(bean);
            }
        });
    }
}
