/*
 * Shows a doctor home screen with two cards, each revealed only when its flag on the UserDataUtils
 * singleton is set and each opening a different activity when tapped. BaseFragment asks this class
 * for the layout ID, and initView then fills in the cards. initView reads getView(), so it relies
 * on the fragment's view already existing.
 */
package com.lanvilix.veldara.module.visitsonline.fragment;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.module.visitsonline.DoctorHomeActivity;
import com.lanvilix.veldara.module.visitsonline.VerifyPrescriptionActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

public class DoctorHomeFragment extends BaseFragment {

    private CardView cvConsultation;
    private CardView cvManualVerify;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_doctor_home;
    }

    @Override
    public void initView() {
        cvConsultation = (CardView) getView().findViewById(R.id.cv_consultation);
        cvManualVerify = (CardView) getView().findViewById(R.id.cv_manual_verify);
        // Cards are only ever switched to VISIBLE here, never hidden, so whether they start hidden
        // depends on the layout file.
        if (UserDataUtils.getInstance().isCheckDoctor()) {
            cvManualVerify.setVisibility(View.VISIBLE);
        }
        if (UserDataUtils.getInstance().isDoctorOnline()) {
            cvConsultation.setVisibility(View.VISIBLE);
        }
        // The listener is attached whether or not the card was revealed above, so the click
        // handling itself does not check the flag.
        getView().findViewById(R.id.cv_consultation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorHomeActivity.opan(mActivity);
            }
        });
        getView().findViewById(R.id.cv_manual_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyPrescriptionActivity.open(mActivity);
            }
        });
    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    public void initData() {

    }
}
