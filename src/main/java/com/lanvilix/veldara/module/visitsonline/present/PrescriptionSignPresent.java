/*
 * Loads the source prescription for a given id and hands the result to PrescriptionSignFragment.
 */
package com.lanvilix.veldara.module.visitsonline.present;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.visitsonline.bean.SignPrescriptionEntity;
import com.lanvilix.veldara.module.visitsonline.fragment.PrescriptionSignFragment;
import com.lanvilix.veldara.utils.http.HttpUtils;

import lib.itkr.comm.mvp.XPresent;

public class PrescriptionSignPresent extends XPresent<PrescriptionSignFragment> {

    public void getSourcePrescription(String id) {
            // The whole entity reaches the fragment's fillData on success. The end-of-network
            // override only defers to the base class.
            HttpUtils.getInstance().getSourcePrescription(id, new BaseObserver<SignPrescriptionEntity>(getV().getActivity()) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }

            @Override
            protected void onHandleSuccess(SignPrescriptionEntity prescriptionEntities) {
                getV().fillData(prescriptionEntities);
            }
        });
    }

}
