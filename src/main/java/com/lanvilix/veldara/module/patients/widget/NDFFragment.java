/*
 * Reads the patient from its arguments, so it must be built with newInstance. The number of urine
 * tests is requested for that patient and shown in tv_gongce, and the start button checks the
 * patient's phone before it opens the test screen with the same patient.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.activity.NdfSelectActivity;
import com.lanvilix.veldara.module.my.bean.NJDetailBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyNjList;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.List;

/**
 * 尿检 tab of the consultation screen: how many urine tests the patient has had in this clinic, and
 * the way into the test (NdfSelectActivity), which needs a valid mobile number.
 */
public class NDFFragment extends BaseFragment {
    private PatientsInfo pi;
    private TextView tv_gongce;

    public static NDFFragment newInstance(PatientsInfo pi) {
        NDFFragment fragment = new NDFFragment();
        Bundle args = new Bundle();
        args.putParcelable("patientinfo", pi);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_ndf;
    }

    @Override
    public void initView() {
        pi = getArguments().getParcelable("patientinfo");
        tv_gongce = findViewById(R.id.tv_gongce);
        setOnClickListener(R.id.tv_start);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void lazyInitData() {
        // The count is requested from lazyInitData, not initData, which is left empty.
        getUrinalysisList();
    }

    private void getUrinalysisList() {
        // The request pairs the patient's id with the id of the logged-in user's org.
        ReqBodyNjList reqBodyNjList = new ReqBodyNjList(pi.getId(), UserDataUtils.getInstance().getOrgInfo().getId());
        HttpUtils.getInstance().loadNJList(reqBodyNjList, new BaseObserver<List<NJDetailBean.DataBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<NJDetailBean.DataBean> dataBeans) {
                // A null list counts as 0; e.g. three records show 共测 3 次.
                int count = dataBeans == null ? 0 : dataBeans.size();
                tv_gongce.setText("共测 " + count + " 次 ");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_start) {
            String phone = pi.getPhone();
            // The empty check runs first, so isMobile never sees an empty or null phone; a failing
            // number only shows the toast.
            if (!TextUtils.isEmpty(phone) && APPUtil.isMobile(phone)) {
                Intent intent = new Intent(mActivity, NdfSelectActivity.class);
                intent.putExtra("patientinfo", pi);
                startActivity(intent);
            } else {
                ToastUtils.showLong(mContext, "请修改患者的手机号为有效手机号！");
            }
        }
    }
}
