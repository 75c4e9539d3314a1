/*
 * Shows the user's organisation, doctor and merchant authentication states and sends taps to the
 * matching authentication screens. init sets the organisation state at once from cached org info,
 * then starts two network requests whose callbacks fill mDoctorAutBean and mOrgAuthBean and
 * restyle the doctor and merchant entries. The click handler reads those fields, so until a
 * response arrives a tap acts as if no record exists. The merchant entry opens the confirm screen
 * with payment-account details only after checks on the boss role and on organisation approval
 * pass.
 */
package com.lanvilix.veldara.module.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.login.OrgAuthActivity;
import com.lanvilix.veldara.module.login.UserAuthenticationActivity;
import com.lanvilix.veldara.module.login.UserAuthenticationConfirmActivity;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.module.my.widget.StrongHintsTipPopup;
import com.lanvilix.veldara.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.veldara.user.setting.bean.AutUserInfo;
import com.lanvilix.veldara.user.setting.bean.OrgAuthBean;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.List;

/**
 * 认证中心
 */
public class AuthenticationCenterActivity extends BaseActivity {


    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_auth_org)
    LinearLayout ll_auth_org;
    @BindView(R.id.tv_auth_org_status)
    TextView tv_auth_org_status;
    @BindView(R.id.tv_auth_doctor_status)
    TextView tv_auth_doctor_status;
    @BindView(R.id.tv_auth_org_shop_status)
    TextView tv_auth_org_shop_status;
    @BindView(R.id.ll_auth_org_shop)
    LinearLayout ll_auth_org_shop;
    @BindView(R.id.ll_auth_doctor)
    LinearLayout ll_auth_doctor;

    /**
     * Stays null until a non-null doctor record arrives; a null response leaves any earlier record
     * in place.
     */
    DoctorAutBean mDoctorAutBean = null;
    //医生是否认证
    boolean doctorAut = false;
    /**
     * Overwritten by every successful merchant response, even with null, and passed to
     * initAuthInfo by the click handler.
     */
    OrgAuthBean mOrgAuthBean = null;
    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("认证中心");
        // The organisation state comes from the local cache first, then the two requests start;
        // their callbacks touch separate views and fields, so they may finish in either order.
        setIdentificationState();
        getDoctorAutState();
        goBusinessPayAuthState();
    }
    //设置机构认证状态
    public void setIdentificationState() {
        // With no cached org info the status defaults to 1, so the entry gets the authenticated
        // background and its text is hidden.
        int aprovalStatus=1;
        if(UserDataUtils.getInstance().getOrgInfo()!=null){
            OrgInfo info=UserDataUtils.getInstance().getOrgInfo();
            aprovalStatus=info.getApprovalStatus();
        }
        // Resets to the not-authenticated background first so that only status 1 swaps it; a
        // status outside -2..2 keeps this background and leaves the text as laid out.
        ll_auth_org.setBackgroundResource(R.drawable.ic_ac_org_no);
        if (aprovalStatus == -2) {
            tv_auth_org_status.setText("已过期");
        } else if (aprovalStatus == -1) {
            tv_auth_org_status.setText("未认证");
        } else if (aprovalStatus == 0) {
            tv_auth_org_status.setText("认证中");
        } else if (aprovalStatus == 1) {
            tv_auth_org_status.setText("已认证");
            ll_auth_org.setBackgroundResource(R.drawable.ic_ac_org_yes);
            tv_auth_org_status.setVisibility(View.INVISIBLE);
        } else if (aprovalStatus == 2) {
            tv_auth_org_status.setText("认证失败");
        }


        // The organisation and merchant entries are shown only to the boss, and the doctor entry
        // is never hidden here.
        if (UserDataUtils.getInstance().isBoss()) {
            ll_auth_org.setVisibility(View.VISIBLE);
            ll_auth_org_shop.setVisibility(View.VISIBLE);
        }else{
            ll_auth_org.setVisibility(View.GONE);
            ll_auth_org_shop.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_auth_doctor,R.id.ll_auth_org,R.id.ll_auth_org_shop})
    public void onViewClicked(View view) {
        switch(view.getId()){
            case R.id.ll_auth_org:
                go2OrgAut(0);
                break;
            case R.id.ll_auth_doctor:
                //0待审核 2 审核不通过  1已审核
                go2DoctorAut();
                break;
            case R.id.ll_auth_org_shop:
                // Passes the current merchant record, which is still null if the request has not
                // answered, failed or returned nothing.
                initAuthInfo(mOrgAuthBean);
                break;
        }

    }


    public void getDoctorAutState() {
        // Requires cached user info, because a null getUserInfo() would throw here.
        int id = UserDataUtils.getInstance().getUserInfo().getId();
        HttpUtils.getInstance().loadByAuthTypeUser(id, 1, new BaseObserver<DoctorAutBean>(mActivity) {
            @Override
            protected void onHandleSuccess(DoctorAutBean mDoctorAutBean) {
                if (mDoctorAutBean != null) {
                    AuthenticationCenterActivity.this.mDoctorAutBean = mDoctorAutBean;
                    // A status other than 0, 1 or 2 leaves the text and doctorAut unchanged.
                    if (mDoctorAutBean.getAuditStatus() == 1) {
                        //0待审核 2 审核不通过  1已审核
                        doctorAut = true;
                        tv_auth_doctor_status.setText("已认证");
                        ll_auth_doctor.setBackgroundResource(R.drawable.ic_ac_doctor_yes);
                        tv_auth_doctor_status.setVisibility(View.INVISIBLE);
                    } else if (mDoctorAutBean.getAuditStatus() == 0) {
                        doctorAut = false;
                        tv_auth_doctor_status.setText("认证中");
                    } else if (mDoctorAutBean.getAuditStatus() == 2) {
                        doctorAut = false;
                        tv_auth_doctor_status.setText("认证失败");
                    }
                } else
                    doctorAut = false;
            }
        });
    }

    /**
     * The function value goes to OrgAuthActivity as the "function" extra: the organisation entry
     * sends 0, and the merchant checks send 1 when they redirect to organisation authentication.
     */
    public void go2OrgAut(int function) {
        Intent intent = new Intent(mContext, OrgAuthActivity.class);
        intent.putExtra("function", function);
        startActivity(intent);
    }

    public void go2DoctorAut() {
        // With a record present, status 0 shows a hint, status 2 reopens the authentication screen
        // and status 1 makes the tap do nothing; a missing record opens the authentication screen.
        if (mDoctorAutBean != null) {
            //0待审核 2 审核不通过  1已审核
            if (mDoctorAutBean.getAuditStatus() == 0) {
                StrongHintsTipPopup po = new StrongHintsTipPopup(mContext);
                po.setContent("医师资料认证中，请等待认证结果！");
                po.showPopupWindow();
            } else if (mDoctorAutBean.getAuditStatus() == 2) {
                startActivity(new Intent(mContext, UserAuthenticationActivity.class));
            }
        }else{
            startActivity(new Intent(mContext, UserAuthenticationActivity.class));

        }
    }


    @Override
    protected int getView() {
        return R.layout.activity_auth_center;
    }


    /**
     * 获取商家认证状态信息
     */
    private void goBusinessPayAuthState() {
        // Without an organisation id no merchant record is requested, so mOrgAuthBean stays null
        // and the status text keeps its layout value.
        if (UserDataUtils.getInstance().getUserInfo().getOrgId() == null) return;
        HttpUtils.getInstance().loadOrgAuthIdentity(UserDataUtils.getInstance().getUserInfo().getOrgId(), new BaseObserver<OrgAuthBean>(mActivity) {
            @Override
            protected void onHandleSuccess(OrgAuthBean mOrgAuthBean) {
                // Stored before the null check so that a null response clears any earlier record.
                AuthenticationCenterActivity.this.mOrgAuthBean = mOrgAuthBean;
                if (mOrgAuthBean != null) {
                    //0、10：审核中，1：已通过，其他：认证失败
                    if (mOrgAuthBean.getStatus() == 0 || mOrgAuthBean.getStatus() == 10) {
                        tv_auth_org_shop_status.setText("审核中");
                    } else if(mOrgAuthBean.getStatus() == 1) {
                        tv_auth_org_shop_status.setText("已认证");
                        ll_auth_org_shop.setBackgroundResource(R.drawable.ic_ac_shop_yes);
                        tv_auth_org_shop_status.setVisibility(View.INVISIBLE);
                    }else{
                        tv_auth_org_shop_status.setText("认证失败");
                    }
                }
            }

            @Override
            public void onHandleError(BaseErrorBean bean) {
                // Errors go to the base observer's handling, and mOrgAuthBean is not touched, so
                // it keeps its previous value.
                super.onHandleError(bean);
            }
        });
    }

    /**
     * The checks run in order, and the first one that fails shows a toast and returns: not the
     * boss, merchant already approved, organisation status below 0, pending (0), failed (2), or
     * approved but missing the facade or waiting-area image. Only after every check passes is the
     * confirm screen opened.
     */
    private void initAuthInfo(OrgAuthBean bean) {
        if (!UserDataUtils.getInstance().isBoss()) {
            ToastUtils.showLong(mContext, "请联系老板进行商户认证！");
            return;
        }
        if (mOrgAuthBean != null && mOrgAuthBean.getStatus() == 1) {
            ToastUtils.showLong(mContext, "商户认证审核已通过！");
            return;
        }
        // Same default as setIdentificationState, so with no cached org info the status counts as
        // 1 and then hits the orgInfo null check below.
        int aprovalStatus=1;
        if(UserDataUtils.getInstance().getOrgInfo()!=null){
            OrgInfo info=UserDataUtils.getInstance().getOrgInfo();
            aprovalStatus=info.getApprovalStatus();
        }
        //aprovalStatus,0:待审核，1：已通过,2审核失败,-1，未认证,-2，已过期
        if (aprovalStatus < 0) {
            ToastUtils.showLong(mContext, "请先进行机构认证！");
            go2OrgAut(1);
            return;
        }
        if (aprovalStatus == 0) {
            ToastUtils.showLong(mContext, "请先等待机构认证结果！");
            return;
        }
        //2,认证失败
        if (aprovalStatus == 2) {
            ToastUtils.showLong(mContext, "请先进行机构认证！");
            go2OrgAut(1);
            return;
        }
        // Read again here; when the status came from the default of 1, this is null and shows the
        // re-login toast.
        OrgInfo orgInfo = UserDataUtils.getInstance().getOrgInfo();
        if (aprovalStatus == 1) {
            if (orgInfo == null) {
                ToastUtils.showLong(mContext, "机构信息异常，请退出后重新登录！");
                return;
            }
            if (TextUtils.isEmpty(orgInfo.getFacadePath()) || TextUtils.isEmpty(orgInfo.getWaitingAreaPath())) {
                ToastUtils.showLong(mContext, "请先完善机构信息！");
                go2OrgAut(1);
                return;
            }
        }
        // With no merchant record or no payment account, an empty AutUserInfo is sent, so the
        // confirm screen starts blank.
        AutUserInfo mAutUserInfo = new AutUserInfo();
        if (bean != null) {
            if (bean != null && bean.getTpaymentAccount() != null) {
                mAutUserInfo.setDepositBank(bean.getTpaymentAccount().getAccountBank());
                mAutUserInfo.setBankAccountNo(bean.getTpaymentAccount().getBankAccountNo());
                mAutUserInfo.setBankName(bean.getTpaymentAccount().getBankName());
                mAutUserInfo.setPhone(bean.getTpaymentAccount().getPhone());
                if (!TextUtils.isEmpty(bean.getTpaymentAccount().getBankAddressCode())) {
                    // The address code must be a decimal integer string, otherwise parseInt throws
                    // NumberFormatException.
                    mAutUserInfo.setBankCountyId(Integer.parseInt(bean.getTpaymentAccount().getBankAddressCode()));
                }
                mAutUserInfo.setBankAccountName(bean.getTpaymentAccount().getBankAccountName());

                mAutUserInfo.setIdFrontUrl(bean.getTpaymentAccount().getIdFrontUrl());
                mAutUserInfo.setIdBackUrl(bean.getTpaymentAccount().getIdBackUrl());
                mAutUserInfo.setBankAccountNo(bean.getTpaymentAccount().getBankAccountNo());
                mAutUserInfo.setIdNo(bean.getTpaymentAccount().getIdNo());
                if (!TextUtils.isEmpty(bean.getTpaymentAccount().getIdCardValidTime())) {
                    // The valid time is a JSON array of strings: the first entry is the sign date,
                    // the optional second the expiry, e.g. ["a","b"] gives sign a, expiry b. An
                    // empty array sets neither.
                    List<String> list = JSON.parseArray(bean.getTpaymentAccount().getIdCardValidTime(), String.class);
                    if (list.size() > 0) {
                        mAutUserInfo.setIdSignDate(list.get(0));
                    }
                    if (list.size() > 1) {
                        mAutUserInfo.setIdExpiryDate(list.get(1));
                    }

                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("AutUserInfo", mAutUserInfo);
        intent.setClass(mContext, UserAuthenticationConfirmActivity.class);
        // The confirm screen's result comes back to this activity under request code 996.
        startActivityForResult(intent, 996);
    }
}
