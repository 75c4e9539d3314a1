/*
 * Builds the store's personal page, with the organisation name and qualification status from
 * UserDataUtils and entries that open the order, coupon, qualification and feedback screens.
 * bindEvent wires every entry to onClick through one id array, and onClick maps each id to its
 * target screen. initData fills the name once, while onResume refreshes the qualification label
 * every time, so a status changed on another screen shows on return.
 */
package com.lanvilix.veldara.module.medstore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.medstore.activity.MedStoreAdviceActivity;
import com.lanvilix.veldara.module.medstore.activity.MedStoreCouponCenterActivity;
import com.lanvilix.veldara.module.medstore.activity.MedStoreCouponMyActivity;
import com.lanvilix.veldara.module.medstore.activity.MedStoreMyQualifiAuthOnceActivity;
import com.lanvilix.veldara.module.medstore.activity.MedStoreMyQualificationActivity;
import com.lanvilix.veldara.module.medstore.activity.MedStoreOrderMyActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import lib.itkr.comm.mvp.XLazyFragment;

/**
 * 药优选“我的”：机构名与资质状态，订单各状态入口，优惠券、领券中心、资质认证、意见反馈
 */
public class MedStoreMineFragment extends XLazyFragment implements View.OnClickListener {

    TextView tv_name, tv_auth;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medstore_mine;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        tv_name = rootView.findViewById(R.id.tv_name);
        tv_auth = rootView.findViewById(R.id.tv_auth);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Every id listed here must exist in the layout, because findViewById's result is used
        // without a null check. Each id also needs a matching case in onClick, or the tap does
        // nothing.
        int[] ids = {R.id.ll_order_all, R.id.ll_un_pay, R.id.ll_un_send, R.id.ll_send, R.id.ll_un_comment,
                R.id.ll_coupon, R.id.ll_coupon_center, R.id.ll_qualification, R.id.ll_advice};
        for (int id : ids) {
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without org info, the name view keeps its layout text.
        if (UserDataUtils.getInstance().getOrgInfo() != null) {
            tv_name.setText(UserDataUtils.getInstance().getOrgInfo().getOrgName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // tv_auth is assigned in bindUI; the check skips the update when onResume comes before the
        // view is bound.
        if (tv_auth != null) {
            // 1 为资质已通过
            tv_auth.setText(UserDataUtils.getInstance().getMedStoreAuth() == 1 ? "资质已认证" : "资质未认证");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 订单页签：0全部，1待付款，2待发货，3待收货，4待评价
            case R.id.ll_order_all:
                MedStoreOrderMyActivity.opan(mActivity, 0);
                break;
            case R.id.ll_un_pay:
                MedStoreOrderMyActivity.opan(mActivity, 1);
                break;
            case R.id.ll_un_send:
                MedStoreOrderMyActivity.opan(mActivity, 2);
                break;
            case R.id.ll_send:
                MedStoreOrderMyActivity.opan(mActivity, 3);
                break;
            case R.id.ll_un_comment:
                MedStoreOrderMyActivity.opan(mActivity, 4);
                break;
            case R.id.ll_coupon:
                // My coupons open through a plain Intent with no extras.
                startActivity(new Intent(mActivity, MedStoreCouponMyActivity.class));
                break;
            case R.id.ll_coupon_center:
                MedStoreCouponCenterActivity.opan(mActivity, 1);
                break;
            case R.id.ll_qualification:
                // 已提交过（1已认证、2认证中）的资质在一页里查看修改，未提交的分步填写
                if (UserDataUtils.getInstance().getMedStoreAuth() != 0) {
                    // Both qualification screens take the same arguments, 0 and null; only the
                    // target differs by auth state.
                    MedStoreMyQualifiAuthOnceActivity.opan(mActivity, 0, null);
                } else {
                    MedStoreMyQualificationActivity.opan(mActivity, 0, null);
                }
                break;
            case R.id.ll_advice:
                startActivity(new Intent(mActivity, MedStoreAdviceActivity.class));
                break;
        }
    }
}
