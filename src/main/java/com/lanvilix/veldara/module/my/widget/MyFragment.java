/*
 * Builds the account screen: it reads the cached user, organisation, member and WeChat token data
 * held by the UserDataUtils singleton, fills the header and status labels, and builds a grid and a
 * linear function list from the ConfigDatas arrays. Setup runs in two stages: initView binds every
 * view and click target, then lazyInitData calls initDatas, which fills the lists and starts
 * requests for coupons, balance, doctor and merchant verification state and the org version, each
 * callback writing straight into the bound views. Taps reach either onClick, keyed by view id, or
 * one item listener keyed by the item's display name. Results come back through onActivityResult
 * by request code. The doctor and merchant fields set by those requests are read later by the
 * share and verification handlers, so what those handlers do depends on whether the requests have
 * returned.
 */
package com.lanvilix.veldara.module.my.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.esign.esignsdk.EsignSdk;
import com.esign.esignsdk.data.AuthEvent;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragmentLazy;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.module.login.AgreementAcitivity;
import com.lanvilix.veldara.module.login.BusinessPayAuthActivity;
import com.lanvilix.veldara.module.login.OrgAuthActivity;
import com.lanvilix.veldara.module.login.OrgListJoinActivity;
import com.lanvilix.veldara.module.login.UserAuthenticationActivity;
import com.lanvilix.veldara.module.login.UserAuthenticationConfirmActivity;
import com.lanvilix.veldara.module.my.activity.ChangeAccountActivity;
import com.lanvilix.veldara.module.my.activity.AuthenticationCenterActivity;
import com.lanvilix.veldara.module.my.activity.FackbookAdviceActivity;
import com.lanvilix.veldara.module.my.activity.InstitutionalAccreditationActivity;
import com.lanvilix.veldara.module.my.activity.MakeMoneyActivity;
import com.lanvilix.veldara.module.my.activity.MyCouponActivity;
import com.lanvilix.veldara.module.my.activity.MyGiftActivity;
import com.lanvilix.veldara.module.my.activity.MyWalletActivity;
import com.lanvilix.veldara.module.my.activity.OpenVipActivity;
import com.lanvilix.veldara.module.my.activity.RenewVipActivity;
import com.lanvilix.veldara.module.my.activity.SelectVersionActivity;
import com.lanvilix.veldara.module.my.activity.SetActivity;
import com.lanvilix.veldara.module.my.adapter.SetFunGridAdapter;
import com.lanvilix.veldara.module.my.adapter.SetFunLinearAdapter;
import com.lanvilix.veldara.module.my.bean.BalanceBean;
import com.lanvilix.veldara.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.veldara.module.my.bean.BodyParameterUpdateUser;
import com.lanvilix.veldara.module.my.bean.CouponResultBean;
import com.lanvilix.veldara.module.my.bean.MemberInfo;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.module.my.bean.OrgVersionResultBean;
import com.lanvilix.veldara.module.patients.activity.WebActivity;
import com.lanvilix.veldara.module.shop.activity.MyOrderActivity;
import com.lanvilix.veldara.module.shop.activity.ShopActivity;
import com.lanvilix.veldara.module.study.activity.MyCollectCommentActivity;
import com.lanvilix.veldara.module.study.activity.MyCollectVideoActivity;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.MyIDCardActivity;
import com.lanvilix.veldara.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.veldara.module.working.activity.SmallAppOpenTipActivity;
import com.lanvilix.veldara.module.working.activity.TaskActivity;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.user.setting.bean.AutUserInfo;
import com.lanvilix.veldara.user.setting.bean.OrgAuthBean;
import com.lanvilix.veldara.user.setting.bean.OrgResultBean;
import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.user.setting.bean.WeixinInfo;
import com.lanvilix.veldara.user.setting.bean.WeixinInfoBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.PermissionsHelper;
import com.lanvilix.veldara.utils.SelectImageUtils;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.utils.AppUtils;

import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.DisplayUtil;
import q.rorbin.badgeview.QBadgeView;

/**
 * Extends the lazy-loading fragment base; mContext, mActivity, hasFetchData, findViewById,
 * setOnClickListener and openActivity are inherited and used throughout without being declared
 * here.
 */
public class MyFragment extends BaseFragmentLazy {

    ImageView iv_org_auth;
    TextView tv_name;
    ImageView iv_avatar;
    TextView tv_phone;
    TextView tv_org_name;
    TextView tv_coupon_num;

    TextView tv_end_date;
    TextView tv_open_member;
    TextView tv_integral_num;
    TextView tv_wechat_name;
    TextView tv_wechat_bind;
    LinearLayout ll_bought_video;

    /**
     * Declared as a TextView despite its prefix; setIdentificationState writes the organisation
     * verification text into it and shows it only when isBoss holds and none of the doctor roles
     * apply.
     */
    TextView ll_identification;//机构认证

    /**
     * Organisation verification label, written from approvalStatus in setIdentificationState.
     */
    TextView tv_wode_jigourz_status;

    /**
     * Doctor verification label; it changes only when the loadByAuthType request in
     * getDoctorAutState returns status 0, 1 or 2.
     */
    TextView tv_wode_yishengr_status;

    /**
     * Merchant verification label, written by goBusinessPayAuthState and set to the reviewing text
     * by onActivityResult for request code 996.
     */
    TextView tv_wode_shanghurz_status;

    /**
     * Real-name label, written only by setRealNameAuthState from the cached user's isEsIsAuth
     * flag.
     */
    TextView tv_real_name_auth_status;

    TextView tv_balance;
    TextView tv_version_name;
    LinearLayout ll_mingpianshezhi;
    LinearLayout ll_wechat_bind;
    ConstraintLayout cl_version;

    TextView tv_call_phone;// 联系客服

    RecyclerView rv_set_function_l;//线性展示的功能列表
    RecyclerView rv_set_function_g;//网格展示的功能列表
    ConstraintLayout cl_all_order;
    ImageView iv_bind;

    /**
     * Held as BaseAdapter; only the click listener and notifyDataSetChanged are used on it, so the
     * concrete SetFunLinearAdapter matters only at construction.
     */
    BaseAdapter mSetFunLinearAdapter;
    SetFunGridAdapter mSetFunGridAdapter;

    /**
     * Created on the first showNewBadge call and reused afterwards, so the badge is bound to its
     * target view only once.
     */
    Badge newBadge;
    /**
     * Built on the first showDialog call and reused, so its click listeners are attached once and
     * later calls just show it again.
     */
    private BottomSheetDialog mDlBottom;

    /**
     * Stays null until the doctor request returns a bean; go2DoctorAut treats null the same as a
     * failed review and opens the verification screen.
     */
    DoctorAutBean mDoctorAutBean = null;
    /**
     * Snapshot of the member info taken in setMemberStates; the renew branch of onClick passes it
     * to RenewVipActivity.
     */
    MemberInfo memberInfo;

    /**
     * Passed to the picker as the current selection and replaced by the picker result in
     * onActivityResult; upAvatarFile uploads each entry it holds.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments, so every setting comes
     * from UserDataUtils and ConfigDatas.
     */
    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The four lifecycle hooks below only call the base class and log the event; they hold no
     * screen logic.
     */
    @Override
    protected void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
        APPUtil.i("lll", "我的Fragment onFragmentResume " + first);
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        APPUtil.i("lll", "我的Fragment onActivityResume");
    }

    @Override
    protected void onActivityPause() {
        super.onActivityPause();
        APPUtil.i("lll", "我的Fragment onActivityPause");
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        APPUtil.i("lll", "我的Fragment onFragmentPause");
    }

    /**
     * Refreshes the cheap parts of the screen on every return to it: the organisation state, the
     * balance (without opening the wallet) and the points.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Gated by the inherited hasFetchData flag so the refresh only runs after the first data
        // load has filled the views.
        if (hasFetchData) {
            setIdentificationState();//显示 机构标识
            loadBalance(false);//查询零钱余额
            // Points are re-read from the cached UserInfo rather than requested; a null user shows
            // 0.
            tv_integral_num.setText(UserDataUtils.getInstance().getUserInfo() == null ? "0" :
                    "" + UserDataUtils.getInstance().getUserInfo().getIntegral());//最新积分

            // isSendMsgRealNameAuth is set once the e-sign request succeeds and cleared by
            // setRealNameAuthState when the refreshed user reports authenticated, so the user info
            // is re-fetched on each resume until verification is seen.
            if (isSendMsgRealNameAuth) {//在发送 认证短信后,才更新
                loadUserInfo();
            }
        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    public void umengPageStart() {
        UMengUtil.onPageStart(mContext, "ModuleMy");
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "ModuleMy");
    }

    /**
     * Every event code, 0 included, currently leads to no action; the null and hasFetchData guard
     * means any case handled here would only run after the views hold loaded data.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null && hasFetchData) {//只有界面初始化完成，才能实时更新界面数据
            switch (eventCenter.getEventCode()) {
                case 0:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the result text carried by the e-sign SDK's AuthEvent as a short toast.
     */
    @Subscribe
    public void processResult(AuthEvent ae) {
        Toast.makeText(mActivity, ae.result, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands the sign id to the e-sign SDK, which opens its own H5 page over mActivity.
     */
    private void goSign(String signId) {
        EsignSdk.getInstance().startH5Activity(mActivity, signId);
    }

    /**
     * Binds the views and then hides the card-setting row and the WeChat bind row; their click
     * listeners are still registered in findView, but hidden rows cannot be tapped.
     */
    @Override
    public void initView() {
        findView();
        ll_mingpianshezhi.setVisibility(View.GONE);
        ll_wechat_bind.setVisibility(View.GONE);
    }

    /**
     * The lazy hook runs the whole first data load, so the views filled in initDatas stay empty
     * until the base class decides to call this.
     */
    @Override
    protected void lazyInitData() {
        initDatas();
    }

    @Override
    public void onClick(View view) {
        // A repeat tap inside the 700 interval counts as a double click and is dropped, so one tap
        // cannot open two screens or send two requests.
        if (APPUtil.isDoubleClick(700)) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_task:
                // Task, order, shop and small-app entries open only when checkOrgStatus passes for
                // the current activity; otherwise nothing opens from here.
                if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
                    openActivity(TaskActivity.class);
                }
                break;
            case R.id.ll_mingpianshezhi:
                ToastUtils.showLong(mContext, "该功能尚未开通，敬请期待!");
                break;
            case R.id.iv_avatar:
            case R.id.tv_name:
                // The placeholder name written by initDatas when the user has no name serves as
                // the not-logged-in signal and leads to the login screen; any real name opens the
                // avatar picker sheet instead.
                if ("未知姓名".equals(tv_name.getText().toString())) {//未登录时进入登录界面
                    ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(mContext);
                } else {
                    showDialog();
                }
                break;
            case R.id.iv_bind:
            case R.id.tv_wechat_bind:
                // setWeChatName sets the image's selected flag and the unbind label together, so
                // either one marks an account as bound; bound accounts get a confirm dialog before
                // unbinding, unbound ones start WeChat authorization.
                if (iv_bind.isSelected() || "解绑".equals(tv_wechat_bind.getText().toString().trim())) {
                    APPUtil.getConfirmDialog(mActivity, "提示", "是否确认解绑？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which.equals(DialogAction.POSITIVE)) {
                                unBindWechat();
                            }
                        }
                    }).show();
                } else {//调用微信
                    wechat();
                }
                break;
            case R.id.ll_real_name_auth://实名认证
                // Only users not yet e-sign verified start the request; a tap by a verified user
                // does nothing.
                if (!UserDataUtils.getInstance().getUserInfo().isEsIsAuth()) {
                    getEsignAuth();
                }

                break;

            case R.id.tv_call_phone:// 拨打客服电话
                callPhone();
                break;
            // These three ids open the order list on tab 0 after the org check, while refund,
            // pending payment and bought videos below open tabs 4, 1 and 5 with no check.
            case R.id.ll_my_order:
            case R.id.tv_all_order:// 进入订单中心
            case R.id.ll_wode_dingdan:
                if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
                    MyOrderActivity.opan(mActivity, 0);
                }
                break;
            case R.id.ll_refund:// 退款/售后
                MyOrderActivity.opan(mActivity, 4);
                break;
            case R.id.ll_obligation:// 待付款
                MyOrderActivity.opan(mActivity, 1);
                break;
            case R.id.ll_my_wallet://我的零钱
                // Passing true makes the wallet screen open from the request's end callback, after
                // the balance request has finished, rather than straight away.
                loadBalance(true);
                break;
            case R.id.cl_version:// 版本升级
                versionUpdata();
                break;
            case R.id.ll_bought_video:
                MyOrderActivity.opan(mActivity, 5);
                break;
            case R.id.ll_coupon://优惠券  我的优惠券
                // Opens the coupon screen and at the same time re-requests the coupon count, which
                // updates the label whenever that request returns.
                openActivity(MyCouponActivity.class);
                getCouponNum();
                break;
            case R.id.ll_share://分享有奖
                // doctorAut becomes true only after the doctor request reports status 1, so before
                // that request returns the tap shows the verify-first prompt instead of the ID
                // card screen.
                if (doctorAut) {//认证通过才可以分享邀请函
                    Intent intent = new Intent(mActivity, MyIDCardActivity.class);
                    startActivity(intent);
                } else {
                    CommonTipsPopup popup = new CommonTipsPopup(mContext);
                    popup.setTips("请先通过医师认证！");
                    popup.setRightText("去认证");
                    popup.setLeftText("下次");
                    popup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            startActivity(new Intent(mContext, UserAuthenticationActivity.class));
                        }

                        @Override
                        public void onCancle() {

                        }
                    });
                    popup.showPopupWindow();
                }

                break;

            case R.id.tv_open_member://续费会员
                // setMemberStates writes the renew label whenever member info exists; without
                // member info the layout's own text stays and the tap opens the purchase screen.
                if (tv_open_member.getText().toString().contains("去续费")) { //去续费
                    RenewVipActivity.opan(mActivity, 0, memberInfo);
                } else {//开通会员
                    OpenVipActivity.opan(mActivity, 0);
                }

                break;
            case R.id.ll_identification://机构认证
            case R.id.ll_wode_jigourz://机构认证
                // Passes 0 as the "function" extra; the merchant flow in initAuthInfo opens the
                // same screen with 1.
                go2OrgAut(0);
                break;
            case R.id.ll_join_sharing_pharmacy://加入分享门店
                startActivity(new Intent(mContext, OrgListJoinActivity.class));
                break;
            case R.id.ll_wode_shangc://商城
                if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
                    openActivity(ShopActivity.class);
                }
                break;
            case R.id.ll_wode_shouc://我的收藏
                openActivity(MyCollectVideoActivity.class);
                break;
            case R.id.ll_wode_pingjia://我的评价
                openActivity(MyCollectCommentActivity.class);
                break;
            case R.id.ll_wode_yishengr://医生认证  医师认证
                go2DoctorAut();
                break;
            case R.id.ll_wode_shanghurz://商户认证
                // Passes whatever the merchant request last stored, which is still null if that
                // request has not returned or was skipped because the user has no org id.
                initAuthInfo(mOrgAuthBean);
                break;
            case R.id.ll_ac:
                openActivity(AuthenticationCenterActivity.class);
                break;
            case R.id.ll_wode_shez:
                openActivity(SetActivity.class);
                break;
            case R.id.tv_open_small_app:
                if (UserDataUtils.getInstance().checkOrgStatus(mActivity)) {
                    openActivity(SmallAppOpenTipActivity.class);
                }
                break;
            case R.id.tv_ysxy:// 协议
                // Both agreement links open the same screen, distinguished by title and the codes
                // 11 and 1.
                AgreementAcitivity.open((Activity) mContext, "隐私政策", 11);
                break;
            case R.id.tv_yhxy:// 协议
                AgreementAcitivity.open((Activity) mContext, "用户协议", 1);
                break;
            default:
                break;
        }
    }

    /**
     * Re-fetches the user and, on a non-null result, refreshes every copy of it: saved login
     * credentials, the UserDataUtils singleton, the "UserInfoBean" disk cache entry, the saved
     * account entry, and the permission list in memory and on disk.
     */
    private void loadUserInfo() {
        HttpUtils.getInstance().getUserInfo(new BaseObserver<UserInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    APPUtil.saveUserPassword(mContext,
                            userInfo.getLoginName(), userInfo.getUserPassword());
                    UserDataUtils.getInstance().setUserInfo(userInfo);
                    DiskCache.getInstance(mContext).put("UserInfoBean",
                            JSON.toJSONString(userInfo));
                    ChangeAccountActivity.saveUInfo(mContext, userInfo);
                    UserDataUtils.getInstance().setPermissionsList(userInfo.getRoleList());
                    DiskCache.getInstance(mContext).put("PermissionsList", userInfo.getRoleList());

                    // Runs last so the label reflects the fresh user, and clears
                    // isSendMsgRealNameAuth once the user reports authenticated, ending the
                    // re-fetch in onResume.
                    setRealNameAuthState();
                }
            }
        });
    }

    /**
     * Asks the server to start e-sign verification and shows the outcome in a one-button popup.
     */
    private void getEsignAuth() {
        HttpUtils.getInstance().getEsignAuth(new BaseObserver<BaseErrorBean>(mActivity) {
            @Override
            protected void onHandleSuccess(BaseErrorBean root) {
                if (root != null) {
                    // Set before the popup is shown so the next onResume re-fetches the user
                    // whether or not the popup is confirmed.
                    isSendMsgRealNameAuth = true;
                    final CommonTipsPopup popup
                            = new CommonTipsPopup(mContext);
                    // A data value starting with "http" is treated as the verification page: the
                    // popup reports that the link was sent by SMS and confirm opens it in
                    // WebActivity; any other value shows the server message and confirm just
                    // closes the popup.
                    popup.setTips(root.getData().startsWith("http") ? "处方签名已发送，请注意查看手机短信！" : root.getMessage());
                    popup.setRightText(root.getData().startsWith("http") ? "去认证" : "知道了");
                    popup.setLeftText("");
                    popup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (root.getData().startsWith("http")) {
                                WebActivity.opanWebActivity((Activity) mContext,"实名认证", root.getData());
                            }
                        }

                        @Override
                        public void onCancle() {

                        }
                    });
                    popup.showPopupWindow();
                }
            }

        });

    }
    /**
     * Loads through the Glide helper; it is given a remote avatar URL in initDatas and a local
     * file path in upAvatarFile.
     */
    private void initAvatar(String avatar) {
        GlideUtils.onLoadImg(iv_avatar, avatar);
    }

    public void findView() {
        iv_avatar = findViewById(R.id.iv_avatar);
        iv_org_auth = findViewById(R.id.iv_org_auth);
        // Hidden from the start; setIdentificationState also sets it to GONE in the approved
        // branch, so the icon stays hidden in every state.
        iv_org_auth.setVisibility(View.GONE);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_org_name = findViewById(R.id.tv_org_name);
        tv_coupon_num = findViewById(R.id.tv_coupon_num);
        tv_end_date = findViewById(R.id.tv_end_date);
        tv_open_member = findViewById(R.id.tv_open_member);
        tv_integral_num = findViewById(R.id.tv_integral_num);
        tv_wechat_name = findViewById(R.id.tv_wechat_name);
        tv_wechat_bind = findViewById(R.id.tv_wechat_bind);
        ll_bought_video = findViewById(R.id.ll_bought_video);
        ll_identification = findViewById(R.id.ll_identification);
        tv_wode_jigourz_status = findViewById(R.id.tv_wode_jigourz_status);
        tv_wode_yishengr_status = findViewById(R.id.tv_wode_yishengr_status);

        tv_wode_shanghurz_status = findViewById(R.id.tv_wode_shanghurz_status);

        tv_real_name_auth_status=findViewById(R.id.tv_real_name_auth_status);

        tv_balance = findViewById(R.id.tv_balance);

        tv_version_name = findViewById(R.id.tv_version_name);
        ll_mingpianshezhi = findViewById(R.id.ll_mingpianshezhi);
        ll_wechat_bind = findViewById(R.id.ll_wechat_bind);
        cl_version = findViewById(R.id.cl_version);

        tv_call_phone = findViewById(R.id.tv_call_phone);
        rv_set_function_l = findViewById(R.id.rv_set_function_l);
        rv_set_function_g = findViewById(R.id.rv_set_function_g);

        cl_all_order = findViewById(R.id.cl_all_order);
        iv_bind = findViewById(R.id.iv_bind);
        // Every id in this array is routed to onClick; an id left out never reaches its case
        // there, and an id listed without a case falls to default.
        setOnClickListener(new int[]{R.id.tv_ysxy, R.id.iv_bind, R.id.cl_version, R.id.ll_refund, R.id.ll_obligation,
                R.id.tv_all_order,
                R.id.ll_my_wallet,
                R.id.tv_call_phone, R.id.tv_yhxy, R.id.tv_wechat_bind,
                R.id.ll_bought_video, R.id.ll_coupon,
                R.id.tv_open_member,
                R.id.ll_mingpianshezhi,
                R.id.ll_share,
                R.id.ll_my_order,
                R.id.iv_avatar, R.id.tv_name, R.id.ll_identification,
                R.id.ll_real_name_auth,
                R.id.tv_open_small_app,
                R.id.cl_task,
                R.id.ll_wode_dingdan, R.id.ll_join_sharing_pharmacy,
                R.id.ll_wode_jigourz,
                R.id.ll_wode_shangc,
                R.id.ll_wode_shouc,
                R.id.ll_wode_pingjia,
                R.id.ll_wode_yishengr,
                R.id.ll_wode_shanghurz,
                R.id.ll_ac,
                R.id.ll_wode_shez});

    }

    /**
     * Hides the order block and the common tools block outright, and hides the shop entry when the
     * first show flag in ConfigDatas.mySetShowArr is false.
     */
    private void initRvSetFunLinear() {
        cl_all_order.setVisibility(View.GONE);
        getView().findViewById(R.id.cl_common_tools).setVisibility(View.GONE);
        if (!ConfigDatas.mySetShowArr[0]) {
            getView().findViewById(R.id.ll_wode_shangc).setVisibility(View.GONE);
        }

        // The adapter keeps setFunLinearList itself, so changes made later by upSetFunVersionName
        // appear after notifyDataSetChanged without rebuilding the adapter.
        mSetFunLinearAdapter = new SetFunLinearAdapter(setFunLinearList);
        mSetFunLinearAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
        rv_set_function_l.setAdapter(mSetFunLinearAdapter);

        rv_set_function_l.setLayoutManager(new LinearManager(mContext));
        // Turning nested scrolling off lets the list move with the outer scrolling page instead of
        // scrolling on its own.
        rv_set_function_l.setNestedScrollingEnabled(false);

        mSetFunLinearAdapter.notifyDataSetChanged();

    }

    /**
     * Writes the version name into the tag of the first item named "当前版本" (current version) and
     * stops; if no item has that name, nothing changes.
     */
    private void upSetFunVersionName(String versionName) {
        //更新显示内容
        for (FunctionBean functionBean : setFunLinearList) {
            if (functionBean.getName().equals("当前版本")) {
                functionBean.setModelTag(versionName);
                break;
            }
        }
        // The null check covers calls made before initRvSetFunLinear has created the adapter.
        if (mSetFunLinearAdapter != null) {
            mSetFunLinearAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by the grid and the linear adapters, so both lists dispatch through the same
     * name-based rules below.
     */
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener =
            new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Uses the default interval, unlike the 700 passed in onClick.
                    if (APPUtil.isDoubleClick()) {
                        return;
                    }
                    // Home-visit doctors who are not verified cannot use any item; an event asking
                    // to go to user verification is posted instead.
                    if (UserDataUtils.getInstance().isDoctorVisitsNoAuth()) {//上门医生，在没有认证的情况
                        APPUtil.post(new EventCenter(C.CODE.GO_TO_USER_AUTHENTICATION));
                        return;
                    }
                    // Dispatch goes by the item's display name, so renaming an entry in
                    // ConfigDatas silently sends it to the not-clickable toast at the end; several
                    // pairs of names are aliases for one action.
                    FunctionBean functionBean = (FunctionBean) adapter.getItem(position);
                    if ("平台订单".equals(functionBean.getName()) ||
                            "全部订单".equals(functionBean.getName())) {//平台订单
                        MyOrderActivity.opan(mActivity, 0);
                        return;
                    }
                    if ("认证中心".equals(functionBean.getName())) {
                        openActivity(AuthenticationCenterActivity.class);
                        return;
                    }

                    if ("我的收藏".equals(functionBean.getName())) {
                        openActivity(MyCollectVideoActivity.class);
                        return;
                    }
                    if ("我的奖品".equals(functionBean.getName())) {
                        openActivity(MyGiftActivity.class);
                        return;
                    }
                    if ("当前版本".equals(functionBean.getName())) {
                        versionUpdata();
                        return;
                    }
                    if ("设置".equals(functionBean.getName())) {
                        openActivity(SetActivity.class);
                        return;
                    }
                    if ("联系客服".equals(functionBean.getName()) ||
                            "联系我们".equals(functionBean.getName())) {
                        callPhone();
                        return;
                    }
                    if ("意见反馈".equals(functionBean.getName()) ||
                            "问题反馈".equals(functionBean.getName())) {
                        openActivity(FackbookAdviceActivity.class);
                        return;
                    }
                    if ("视频订单".equals(functionBean.getName()) ||
                            "学习订单".equals(functionBean.getName())) {
                        MyOrderActivity.opan(mActivity, 0);
                        return;
                    }
                    if ("任务赚钱".equals(functionBean.getName())) {
                        MakeMoneyActivity.opan(mActivity, 0);
                        return;
                    }
                    if ("分享赚钱".equals(functionBean.getName()) ||
                            "分享有奖".equals(functionBean.getName())) {
                        // The share names open the share web page through shareToWeiXin, whereas
                        // the ll_share row in onClick opens the ID card screen after a doctor
                        // verification check.
                        shareToWeiXin();
                        return;
                    }
                    if ("商城".equals(functionBean.getName())) {
                        openActivity(ShopActivity.class);
                        return;
                    }
                    if ("我的评价".equals(functionBean.getName()) ||
                            "我的评论".equals(functionBean.getName())) {
                        openActivity(MyCollectCommentActivity.class);
                        return;
                    }
                    if ("医师认证".equals(functionBean.getName()) ||
                            "医生认证".equals(functionBean.getName())) {
                        go2DoctorAut();
                        return;
                    }

                    if ("商户认证".equals(functionBean.getName())) {
                        initAuthInfo(mOrgAuthBean);
                        return;
                    }
                    ToastUtils.showShort(mContext, "暂时不可点击!");
                }
            };

    /**
     * Backing list of the linear adapter; upSetFunVersionName edits its items in place.
     */
    ArrayList<FunctionBean> setFunLinearList = new ArrayList<>();


    /**
     * Visible subset of setFunGridAllList; upSetFunGridStatus searches only this list, so hidden
     * items never receive a status.
     */
    ArrayList<FunctionBean> setFunGridList = new ArrayList<>();//待展示的功能列表
    ArrayList<FunctionBean> setFunGridAllList = new ArrayList<>();//全部功能列表
    /**
     * Copies the items whose show flag is set into setFunGridList; both this and
     * initSetFunGridDataModel append rather than clear, so together they assume a single run from
     * initDatas.
     */
    public void initRvSetFunGrid() {
        for (FunctionBean functionBean :
                setFunGridAllList) {
            if (functionBean.isShow()) {
                setFunGridList.add(functionBean);
            }
        }

        mSetFunGridAdapter = new SetFunGridAdapter(setFunGridList);
        mSetFunGridAdapter.setOnItemChildClickListener(mOnItemChildClickListener);


        // The grid adapter supplies its own layout manager, so the column layout is decided there,
        // not here.
        rv_set_function_g.setLayoutManager(mSetFunGridAdapter.getLayoutManager());
        rv_set_function_g.setAdapter(mSetFunGridAdapter);
        rv_set_function_g.setNestedScrollingEnabled(false);

        mSetFunGridAdapter.notifyDataSetChanged();

    }

    /**
     * Sets the status of the first visible grid item whose name equals moduleTag; for example a
     * doctor review result of 1 sets the "医师认证" item's status to 1, and a name not in the visible
     * list changes nothing.
     */
    private void upSetFunGridStatus(String moduleTag, int status) {
        //更新显示内容
        for (FunctionBean functionBean : setFunGridList) {
            if (functionBean.getName().equals(moduleTag)) {
                functionBean.setStatus(status);
                break;
            }
        }
        if (mSetFunGridAdapter != null) {
            mSetFunGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one FunctionBean per entry of ConfigDatas.mySetNameArr, reading the image and show
     * flag at the same index, so mySetImgSrcArr and mySetShowArr must be at least as long as the
     * name array.
     */
    private void initSetFunGridDataModel() {
        for (int i = 0; i < ConfigDatas.mySetNameArr.length; i++) {
            FunctionBean functionBean = new FunctionBean(ConfigDatas.mySetNameArr[i], ConfigDatas.mySetImgSrcArr[i]);
            functionBean.setShow(ConfigDatas.mySetShowArr[i]);
            if (i == 0) {
                // Only index 0 starts with status 100; every other item keeps the bean's default
                // status.
                functionBean.setStatus(100);
            }
            setFunGridAllList.add(functionBean);
        }
    }

    /**
     * Set only by the doctor request callback; read by the ll_share case in onClick.
     */
    boolean doctorAut = false;
    boolean isSendMsgRealNameAuth = false;//实名认证发了短信，要更新实名认证的状态

    /**
     * Overwritten by every merchant request result, a null response included, and read by
     * initAuthInfo.
     */
    OrgAuthBean mOrgAuthBean = null;

    protected void initDatas() {
        // A missing user or empty name shows the placeholder "未知姓名", which onClick reads back as
        // the not-logged-in signal.
        tv_name.setText(UserDataUtils.getInstance().getUserInfo() == null || TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getUserName()) ? "未知姓名" : UserDataUtils.getInstance().getUserInfo().getUserName());
        tv_phone.setText(UserDataUtils.getInstance().getUserInfo() == null || TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getPhone()) ? "未知手机" : UserDataUtils.getInstance().getUserInfo().getPhone());
        String orgName = "未知机构";
        if (UserDataUtils.getInstance().getOrgInfo() != null) {
            // Online and home-visit doctors see the org alias when one is set; everyone else, or a
            // doctor without an alias, sees the org name, and the placeholder stays when neither
            // is available.
            if ((UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline()) &&
                    !TextUtils.isEmpty(UserDataUtils.getInstance().getOrgInfo().getAlias())) {
                orgName = UserDataUtils.getInstance().getOrgInfo().getAlias();
            } else if (!TextUtils.isEmpty(UserDataUtils.getInstance().getOrgInfo().getOrgName())) {
                orgName = UserDataUtils.getInstance().getOrgInfo().getOrgName();
                // Maps the name to the no-org label when the fixed skip-org phrase ends with
                // orgName, which includes the case where the two are equal.
                if ("不选择机构，直接进入".endsWith(orgName)) {
                    orgName = "未选择机构";
                }
            }
        }
        tv_org_name.setText(orgName);
        // The grid model must be built before the grid adapter copies its visible items; the
        // linear list is set up afterwards.
        initSetFunGridDataModel();//初始化网格列表数据
        initRvSetFunGrid();//初始化刷新网格列表
        initRvSetFunLinear();

        tv_integral_num.setText(UserDataUtils.getInstance().getUserInfo() == null ? "0" :
                "" + UserDataUtils.getInstance().getUserInfo().getIntegral());
        // A non-empty avatar URL is loaded remotely; otherwise a default image is chosen by sex,
        // the male one only when sex equals "男" and the female one for any other value.
        if (UserDataUtils.getInstance().getUserInfo() != null &&
                !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getAvatar())) {
            initAvatar(UserDataUtils.getInstance().getUserInfo().getAvatar());
        } else {
            if ("男".equals(UserDataUtils.getInstance().getUserInfo().getSex())) {
                Bitmap bp = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                iv_avatar.setImageBitmap(bp);
            } else {
                Bitmap bp = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                iv_avatar.setImageBitmap(bp);
            }
        }
        OrgInfo orgInfo = UserDataUtils.getInstance().getOrgInfo();
        // Uses the version name already cached with the org info when present, otherwise requests
        // it by the org's version id.
        if (orgInfo != null && orgInfo.getVersionInfo() != null
                && !TextUtils.isEmpty(orgInfo.getVersionInfo().getName())) {
            tv_version_name.setText(orgInfo.getVersionInfo().getName());
            upSetFunVersionName(orgInfo.getVersionInfo().getName());
        } else {
            loadOrgVersion();
        }

        //显示认证状态

        setIdentificationState();//机构
        setRealNameAuthState();//实名认证
        //显示微信绑定状态
        setWeChatName();
        //显示会员状态
        setMemberStates();
        //查询可用 优惠券数量
        getCouponNum();
        //查询账号零钱
        loadBalance(false);
        //查询医师审核状态
        getDoctorAutState();
        //查询商户认证状态
        if (!UserDataUtils.getInstance().isDoctorOnline() && !UserDataUtils.getInstance().isDoctorVisits()) {
            goBusinessPayAuthState();
        }

        setOemConfig();

        //未开启邀请模块时隐藏分享入口
        if (!ConfigDatas.homeModelShowArr[15]) {
            getView().findViewById(R.id.ll_share).setVisibility(View.GONE);
        }
    }

    /**
     * Reads the cached user's e-sign flag and paints the label in grey for verified or red for
     * unverified.
     */
    public void setRealNameAuthState() {
        if (UserDataUtils.getInstance().getUserInfo().isEsIsAuth()) {
            // Clearing the flag here is what stops onResume from re-fetching the user after
            // verification succeeds.
            isSendMsgRealNameAuth = false;
            tv_real_name_auth_status.setText("已认证");
            tv_real_name_auth_status.setTextColor(APPUtil.getColor(mContext, R.color.text_color_999));
        } else {
            tv_real_name_auth_status.setText("未认证");
            tv_real_name_auth_status.setTextColor(APPUtil.getColor(mContext, R.color.red));
        }
    }

    public void setIdentificationState() {
        //更新机构 状态  -1未认证，0审核中，1审核通过，2审核失败 -2 过期
        int approvalStatus = 1;//没有机构信息时默认审核认证通过
        if (UserDataUtils.getInstance().getOrgInfo() != null) {
            approvalStatus = UserDataUtils.getInstance().getOrgInfo().getApprovalStatus();
        }


        // Maps -2 expired, -1 unverified, 0 in review, 1 approved and 2 failed to both labels; any
        // other value leaves the labels as they were.
        if (approvalStatus == -2) {
            ll_identification.setText("认证已过期");
            tv_wode_jigourz_status.setText("已过期");

        } else if (approvalStatus == -1) {
            ll_identification.setText("机构未认证");
            tv_wode_jigourz_status.setText("未认证");

        } else if (approvalStatus == 0) {
            ll_identification.setText("认证中");
            tv_wode_jigourz_status.setText("认证中");

        } else if (approvalStatus == 1) {
            ll_identification.setText("机构已认证");
            tv_wode_jigourz_status.setText("已认证");

            iv_org_auth.setVisibility(View.GONE);
            iv_org_auth.setImageResource(R.drawable.ic_my_org_auth);
        } else if (approvalStatus == 2) {
            ll_identification.setText("认证失败");
            tv_wode_jigourz_status.setText("认证失败");
        }

        // The header badge shows only for users where isBoss holds, and the check that follows
        // hides it again for online, home-visit or checking doctors even if they are bosses.
        if (UserDataUtils.getInstance().isBoss()) {
            ll_identification.setVisibility(View.VISIBLE);
        } else {
            ll_identification.setVisibility(View.GONE);
        }

        if (UserDataUtils.getInstance().isDoctorOnline() || UserDataUtils.getInstance().isDoctorVisits() ||
                UserDataUtils.getInstance().isCheckDoctor()) {
            ll_identification.setVisibility(View.GONE);
        }

    }

    /**
     * Treats WeChat as bound only when the token bean, its WeChat info and a non-empty nickname
     * all exist.
     */
    public void setWeChatName() {
        if (UserDataUtils.getInstance().getUserTokenBean() != null &&
                UserDataUtils.getInstance().getUserTokenBean().getWeixin_info() != null &&
                !TextUtils.isEmpty(UserDataUtils.getInstance().getUserTokenBean().getWeixin_info().getNickname())) {
            tv_wechat_name.setText(UserDataUtils.getInstance().getUserTokenBean().getWeixin_info().getNickname());
            // The label text and the image's selected flag are changed together here; onClick
            // relies on either one to choose unbind over bind.
            tv_wechat_bind.setText("解绑");
            iv_bind.setImageResource(R.drawable.ic_wechat_bind3);
            iv_bind.setSelected(true);
        } else {
            iv_bind.setSelected(false);
            iv_bind.setImageResource(R.drawable.ic_wechat_bindno3);
            tv_wechat_name.setText("");
            tv_wechat_bind.setText("绑定");
        }
    }

    /**
     * With no member info nothing is written, so the layout's default expiry and open-member texts
     * stay on screen.
     */
    public void setMemberStates() {
        //查询会员信息
        memberInfo = UserDataUtils.getInstance().getMemberInfo();
        if (memberInfo != null) {
            String endDate = memberInfo.getValidEndTime();
            if (TextUtils.isEmpty(endDate)) {
                endDate = "未知";
            } else {
                // Keeps only the first ten characters, so a timestamp shaped like yyyy-MM-dd
                // HH:mm:ss becomes yyyy-MM-dd; shorter values are shown whole.
                if (endDate.length() > 10) {
                    endDate = endDate.substring(0, 10);
                }

            }
            tv_end_date.setText(endDate + "到期");

            tv_open_member.setText("去续费 >");
        }
    }

    /**
     * Restores member info from the "MemberInfo" disk cache first and then refreshes it from the
     * network, updating the labels only when the request succeeds.
     */
    public void getMemberStates() {//续费成功后更新会员信息
        //先查缓存
        String memberStrJosn = DiskCache.getInstance(mContext).get("MemberInfo");
        if (!StringUtil.isEmpty(memberStrJosn)) {
            MemberInfo tempMem = JSON.parseObject(memberStrJosn, MemberInfo.class);
            UserDataUtils.getInstance().setMemberInfo(tempMem);
        }
        //再查网络
        HttpUtils.getInstance().getMemberStates(new BaseObserver<MemberInfo>(mActivity) {

            @Override
            protected void onHandleSuccess(MemberInfo bean) {
                // Only a non-null result is cached, but the singleton is set to the result either
                // way; setMemberStates then writes nothing when it is null, so the old labels
                // remain.
                if (bean != null) {
                    DiskCache.getInstance(mContext).put("MemberInfo", JSON.toJSONString(bean));
                }
                UserDataUtils.getInstance().setMemberInfo(bean);
                setMemberStates();
            }
        });
    }

    /**
     * The flag decides whether the wallet screen opens once the balance request ends.
     */
    private void loadBalance(boolean go2MyWallet) {
        HttpUtils.getInstance().loadBalance(UserDataUtils.getInstance().getUserInfo().getId(), new BaseObserver<BalanceBean>(mActivity) {
            @Override
            protected void onHandleSuccess(BalanceBean bean) {
                if (bean != null) {
                    double balacne = bean.getMoney();
                    // Only a positive balance is written, so a zero or negative amount leaves
                    // whatever the label already showed.
                    if (balacne > 0) {
                        tv_balance.setText(StringUtil.getString(balacne));
                    }
                }
            }


            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                if (go2MyWallet) {//跳转到我的零钱界面
                    openActivity(MyWalletActivity.class);
                }
            }
        });
    }

    /**
     * Requests the user's coupons with a body of the user id as Long and 0, and shows only the
     * total count from the result; the returned items are not used.
     */
    public void getCouponNum() {
        BodyParameterLoadCoupon load = new BodyParameterLoadCoupon(
                Long.valueOf(UserDataUtils.getInstance().getUserInfo().getId()),
                0);

        HttpUtils.getInstance().loadUserCoupon(1,
                1,
                1,
                load, new BaseObserver<CouponResultBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(CouponResultBean data) {
                        if (data != null) {
                            tv_coupon_num.setText(String.valueOf(data.getTotal()));
                        }
                    }
                });
    }

    /**
     * Requests the user's review record for auth type 1 and mirrors its status into doctorAut, the
     * doctor label and the grid item.
     */
    public void getDoctorAutState() {
        //查询医生审核状态
        int userId = UserDataUtils.getInstance().getUserInfo().getId();
        int authType = 1;
        HttpUtils.getInstance().loadByAuthType(userId, authType, new BaseObserver<DoctorAutBean>(mActivity) {
            @Override
            protected void onHandleSuccess(DoctorAutBean bean) {
                if (bean != null) {
                    mDoctorAutBean = bean;
                    //1:通过 0:待审核 2:未通过

                    if (bean.getAuditStatus() == 1) {
                        doctorAut = true;

                        tv_wode_yishengr_status.setTextColor(APPUtil.getColor(mContext, R.color.text_color_main));
                        tv_wode_yishengr_status.setText("已认证");


                    } else if (bean.getAuditStatus() == 0) {
                        doctorAut = false;
                        tv_wode_yishengr_status.setText("审核中");

                    } else if (bean.getAuditStatus() == 2) {
                        doctorAut = false;
                        tv_wode_yishengr_status.setText("认证失败");

                    }

                    // The grid item takes the server's status number unchanged, so its meaning
                    // follows the same 1/0/2 scheme.
                    upSetFunGridStatus("医师认证", bean.getAuditStatus());
                } else {
                    // A null bean marks the doctor as unverified, but mDoctorAutBean keeps any
                    // earlier value.
                    doctorAut = false;
                }
            }
        });


    }

    /**
     * Binds a badge to the tv_mall view on first use, placed at the end and vertically centred
     * with a 5 dp horizontal offset, and sets its text to "New" on every call.
     */
    private void showNewBadge() {
        TextView target = getView().findViewById(R.id.tv_mall);
        if (newBadge == null) {
            newBadge = new QBadgeView(mContext).bindTarget(target)
                    .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            newBadge.setGravityOffset(DisplayUtil.dp2px(mContext, 5), DisplayUtil.dp2px(mContext, 0),
                    true);
        }
        newBadge.setBadgeText("New");
    }

    /**
     * The sheet offers two sources: tv_xc leads to permission check code 1 (local images) and
     * tv_sxt to code 16 (camera).
     */
    private void showDialog() {
        if (mDlBottom == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_popwindow, null);
            // 找到对应的view设置监听并且处理事件就行
            view.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCheckPerms(1);
                }
            });
            view.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCheckPerms(16);
                }
            });
            mDlBottom = new BottomSheetDialog(mContext);
            mDlBottom.setContentView(view);
        }
        mDlBottom.show();
    }

    private void onCheckPerms(int requestCode) {
        // The sheet is dismissed first so the permission prompt does not appear over it.
        mDlBottom.dismiss();
        if (requestCode == 16) {
            // The request code passed here comes back unchanged in onPermissionsGranted and
            // selects camera or gallery there.
            PermissionsHelper.checkPermissions(mActivity, 16,
                    "请允许使用摄像头", this, InstitutionalAccreditationActivity.CAMERA_PERMISSION);
        } else {
            PermissionsHelper.checkPermissions(mActivity, 1,
                    "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Code 16 opens the picker in camera mode and code 1 in gallery mode; both pick images only.
     */
    @Override
    public void onPermissionsGranted(int type, List<String> perms) {
        if (type == 16) {
            commonAction(PictureMimeType.ofImage(),true);
        } else if (type == 1) {
            commonAction(PictureMimeType.ofImage(),false);
        }
    }

    /**
     * Starts single-image selection with selectList as the current selection; the result arrives
     * in onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void commonAction(int chooseMode,boolean isCamera) {
        SelectImageUtils.selectSinagleImage(this,chooseMode, isCamera,selectList, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for every request code.
        if(resultCode == Activity.RESULT_OK){
            data.getExtras();
             if(requestCode == PictureConfig.CHOOSE_REQUEST){//选择头像
                 // Replaces the whole selection with the picker result, logs each path and uploads
                 // the new avatar.
                 selectList = PictureSelector.obtainMultipleResult(data);
                 for (LocalMedia media : selectList) {
                     Log.i("图片-----》", media.getPath());
                 }
                 upAvatarFile();
            }else if(requestCode == 996){//提交审核数据成功,商户认证进入审核中
                upSetFunGridStatus("商户认证", 0);
                tv_wode_shanghurz_status.setText("审核中");
            }else if(requestCode == 9595){
                // 刷新会员信息
                getMemberStates();
                //查询可用 优惠券数量
                getCouponNum();
            }else if(requestCode == 9596){//购买版本成功
                // For code 9596 the version name is re-fetched from the server rather than read
                // from the cached org info.
                loadOrgVersion();
            }
        }
    }


    /**
     * For each selected item, builds an object key of the form zl-circle/<userId>-a-<formatted
     * time> with a .mp4 or .jpg extension, shows the local file at once, uploads it and, on
     * success, sends the public URL to the server as the new avatar.
     */
    private void upAvatarFile() {
        //上传到阿里云
        StringBuffer sbFileUrl = new StringBuffer();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            StringBuffer sbUpFileName = new StringBuffer();
            sbUpFileName.append("zl-circle");
            sbUpFileName.append("/");

            sbUpFileName.append(UserDataUtils.getInstance().getUserInfo().getId());
            sbUpFileName.append("-a-");
            sbUpFileName.append(AliYunOssUploadOrDownFileConfig.getInstance(mContext).getSimpleDateFormat().format(new Date(System.currentTimeMillis())));
            // A mime type of 2 from PictureMimeType is treated as video and gets .mp4; everything
            // else gets .jpg.
            if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {//视频
                sbUpFileName.append(".mp4");
            } else {
                sbUpFileName.append(".jpg");
            }
            StringBuffer sbUrl = new StringBuffer();
            sbUrl.append("http://");
            sbUrl.append("zl-circle");
            sbUrl.append(".");
            sbUrl.append("oss-cn-beijing.aliyuncs.com");
            sbUrl.append("/");
            sbUrl.append(sbUpFileName);
            // Each public URL is appended with a trailing comma; the success callback splits this
            // buffer and always uses url[0], the first selected item's URL.
            sbFileUrl.append(sbUrl);
            sbFileUrl.append(",");
            String imgPath;
            // Picks the file to upload: cropped and not compressed uses the crop path, any
            // compressed item uses the compress path, and otherwise the original path, converted
            // from a content URI to a real path unless it already starts with "http" or "file".
            if (media.isCut() && !media.isCompressed()) {
                imgPath = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                imgPath = media.getCompressPath();
            } else {
                imgPath = media.getPath();
                if (!imgPath.startsWith("http") && !imgPath.startsWith("file")) {
                    imgPath = APPUtil.getRealPathFromUri(mContext, Uri.parse(media.getPath()));
                }
            }


            APPUtil.i("oss", "url:" + sbUrl.toString());

            // The avatar shows the local image before the upload finishes, and it stays showing
            // even if the upload later fails.
            initAvatar(imgPath);//显示本地图片

            AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance()).uploadFile(imgPath, sbUpFileName.toString(), new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
                @Override
                public void onUploadFileSuccess(String imgPath) {
                    String url[] = sbFileUrl.toString().split(",");
                    // Sends the first URL with the user id; on success only the in-memory user's
                    // avatar is updated, not the disk cache entry.
                    HttpUtils.getInstance().updateUser(new BodyParameterUpdateUser(url[0], UserDataUtils.getInstance().getUserInfo().getId()),
                            new BaseObserver<String>(mActivity) {
                                @Override
                                protected void onHandleSuccess(String result) {
                                    UserDataUtils.getInstance().getUserInfo().setAvatar(url[0]);
                                }

                                @Override
                                public void onHandleError(BaseErrorBean errorBean) {
                                    super.onHandleError(errorBean);
                                }

                            });
                }

                @Override
                public void onUploadFileFailed(String error) {
                    // The failure toast is posted through runOnUiThread so it runs on the main
                    // thread whichever thread the uploader calls back on.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(mContext, "头像上传失败");
                        }
                    });
                }
            });

        }
    }

    /**
     * Shows a confirm dialog naming the hotline and dials only when the positive button is
     * pressed.
     */
    private void callPhone() {
        String cellPhone = "0000-12345678";
        // Guards against an empty number by showing an error toast and returning before any
        // dialog.
        if (TextUtils.isEmpty(cellPhone)) {
            ToastUtils.showLong(mContext, "电话号码不正确！");
            return;
        }
        String msg = String.format("是否致电客服热线：%s？", cellPhone);
        APPUtil.getConfirmDialog(mActivity, "提示", msg, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which.equals(DialogAction.POSITIVE)) {
                    // 调用 自定义工具类 的方法
                    AppUtils.callPhone(mContext, cellPhone);
                }
            }
        }).show();
    }

    private void versionUpdata() {
        // Version upgrade requires an approved organisation (status 1); any other status shows a
        // prompt whose confirm opens organisation verification.
        if (UserDataUtils.getInstance().getOrgInfo().getApprovalStatus() == 1) {
            SelectVersionActivity.opan(mActivity, 0);
        } else {
            final CommonTipsPopup popup
                    = new CommonTipsPopup(mContext);
            popup.setTips("请先通过机构认证！");
            popup.setRightText("去认证");
            popup.setLeftText("下次");
            popup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    startActivity(new Intent(mContext, OrgAuthActivity.class));
                }

                @Override
                public void onCancle() {

                }
            });
            popup.showPopupWindow();
        }
    }

    private void wechat() {
        // Asks the Umeng share API for the user's WeChat profile; a non-empty result map is bound
        // to this account with its openid, unionid and the whole map as JSON, an empty map does
        // nothing, and errors or cancels only show a toast.
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (data != null && !data.isEmpty()) {
                    bindWechat(data.get("openid"), data.get("unionid"), JSON.toJSONString(data));
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

                Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Binds the WeChat identity on the server and, on a non-null result, copies the returned
     * avatar, nickname, openid and unionid into the token bean's WeChat info, creating that info
     * when absent.
     */
    private void bindWechat(String openId, String unionId, String dataStr) {

        HttpUtils.getInstance().bindWechatByUserid(openId, unionId, dataStr, new BaseObserver<WeixinInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(WeixinInfo bindWeChatBean) {
                if (bindWeChatBean != null) {
                    UserTokenBean userTokenBean = UserDataUtils.getInstance().getUserTokenBean();
                    WeixinInfoBean wxInfoBean = userTokenBean.getWeixin_info();
                    if (wxInfoBean == null) {
                        wxInfoBean = new WeixinInfoBean();
                    }
                    wxInfoBean.setHeadimgurl(bindWeChatBean.getHeadimgurl());
                    wxInfoBean.setNickname(bindWeChatBean.getNickname());
                    wxInfoBean.setOpenid(bindWeChatBean.getOpenId());
                    wxInfoBean.setUnionid(bindWeChatBean.getUnionid());

                    userTokenBean.setWeixin_info(wxInfoBean);
                    // The updated token bean is written to the "UserTokenBean" disk cache and
                    // setWeChatName then switches the labels to the bound state.
                    DiskCache.getInstance(mActivity).put("UserTokenBean",
                            JSON.toJSONString(userTokenBean));
                    //====显示微信绑定标签
                    ToastUtils.showLong(mContext, "绑定微信成功...");
                    setWeChatName();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong(mContext, "绑定微信失败...");
            }
        });

    }

    private void unBindWechat() {
        // Unbinds on the server; only the exact result "true" clears the WeChat info, rewrites the
        // cached token bean and resets the labels, and any other result changes nothing on screen.
        HttpUtils.getInstance().unbindWechatByUserid("YOUR_WECHAT_APP_ID", new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    UserTokenBean userTokenBean = UserDataUtils.getInstance().getUserTokenBean();
                    userTokenBean.setWeixin_info(null);

                    DiskCache.getInstance(mActivity).put("UserTokenBean",
                            JSON.toJSONString(userTokenBean));

                    //====显示微信绑定标签
                    ToastUtils.showLong(mContext, "解绑微信成功...");
                    setWeChatName();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong(mContext, "解绑微信失败...");
            }
        });
    }

    /**
     * Opens a WeChat official-account page by sending ACTION_VIEW to the WeChat package in a new
     * task.
     */
    private void go2WXgzh() {//跳转微信公众号
        // 跳转服务号二维码
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://weixin.qq.com/r/Hy4DG9XEiIj3rZF493sN"));
        intent.setPackage("com.tencent.mm");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Status 1 does nothing, status 0 shows a wait-for-review popup, and status 2 or a missing
     * review record opens user verification; any other status does nothing.
     */
    public void go2DoctorAut() {
        // doctor aut state 1:通过 ; 0:待审核 ; 2:未通过
        if (mDoctorAutBean != null) {
            if (mDoctorAutBean.getAuditStatus() == 1) {
                // 已认证时不做处理
            } else if (mDoctorAutBean.getAuditStatus() == 0) {
                StrongHintsTipPopup strongHintsTipPopup
                        = new StrongHintsTipPopup(mContext);
                strongHintsTipPopup.setContent("医师资料认证中，请等待认证结果！");
                strongHintsTipPopup.showPopupWindow();
            } else if (mDoctorAutBean.getAuditStatus() == 2) {
                startActivity(new Intent(mContext, UserAuthenticationActivity.class));
            }
        } else {
            startActivity(new Intent(mContext, UserAuthenticationActivity.class));
        }
    }


    /**
     * Passes func as the "function" extra to the organisation verification screen: 0 from the
     * header taps and 1 from the merchant flow.
     */
    public void go2OrgAut(int func) {
        Intent intent  = new Intent(mContext, OrgAuthActivity.class);
        intent.putExtra("function",func);
        startActivity(intent);
    }

    /**
     * Requests the version details by the org's version id and writes the name to both the version
     * label and the linear list item.
     */
    public void loadOrgVersion() {
        HttpUtils.getInstance().loadByVersion(UserDataUtils.getInstance().getOrgInfo().getVersion(), new BaseObserver<OrgVersionResultBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(OrgVersionResultBean data) {
                if (data != null) {
                    tv_version_name.setText(data.getName());
                    upSetFunVersionName(data.getName());
                }
            }
        });
    }


    private void setOemConfig() {
    }

    private void goBusinessPayAuthState() {

        // Users without an org id skip the request, so mOrgAuthBean keeps its initial null.
        if (UserDataUtils.getInstance().getUserInfo().getOrgId() == null) {
            return;
        }

        HttpUtils.getInstance().loadOrgAuthIdentity(UserDataUtils.getInstance().getUserInfo().getOrgId(), new BaseObserver<OrgAuthBean>(mActivity) {
            @Override
            protected void onHandleSuccess(OrgAuthBean bean) {
                // Stored before the null check, so a null response also clears any earlier bean.
                mOrgAuthBean = bean;
                if (bean != null) {
                    // Status 0 or 10 counts as in review (grid status 0), 1 as verified (grid
                    // status 1), and every other value as failed (grid status 2); for example
                    // status 3 shows the failed text.
                    if (bean.getStatus() == 0 || bean.getStatus() == 10) {//进入审核中
                        upSetFunGridStatus("商户认证", 0);
                        tv_wode_shanghurz_status.setText("审核中");

                    } else {
                        if (bean.getStatus() == 1) {//已认证
                            upSetFunGridStatus("商户认证", 1);
                            tv_wode_shanghurz_status.setText("已认证");
                            tv_wode_shanghurz_status.setTextColor(APPUtil.getColor(mContext, R.color.text_color_main));

                        } else {//其余状态都当成认证失败
                            upSetFunGridStatus("商户认证", 2);
                            tv_wode_shanghurz_status.setText("认证失败");
                        }
                    }
                }
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
            }

        });
    }

    /**
     * Only bosses may start merchant verification; others get a contact-your-boss toast. An
     * already approved merchant gets a toast, then the organisation state decides whether to send
     * the user to org verification, make them wait, require more org details, or open the confirm
     * screen.
     */
    private void initAuthInfo(OrgAuthBean oa) {
        if (UserDataUtils.getInstance().isBoss()) {
            if (mOrgAuthBean != null && mOrgAuthBean.getStatus() == 1) {
                ToastUtils.showLong(mContext, "商户认证审核已通过！");
                return;
            }

            int approvalStatus = 1;//没有机构信息时默认审核认证通过
            if (UserDataUtils.getInstance().getOrgInfo() != null) {
                approvalStatus = UserDataUtils.getInstance().getOrgInfo().getApprovalStatus();
            }

            // Negative states (unverified or expired) and state 2 send the user to organisation
            // verification with function 1; state 0 only asks them to wait; values above 2 fall
            // through to the confirm screen.
            if (approvalStatus < 0) {//需要认证机构
                ToastUtils.showLong(mContext, "请先进行机构认证！");
                go2OrgAut(1);
                return;
            } else if (approvalStatus == 0) {//需要认证机构
                ToastUtils.showLong(mContext, "请先等待机构认证结果！");
                return;
            } else if (approvalStatus == 1) {//是否需要完善机构信息
                //没有门面图或候诊区图片，需要去完善机构信息
                OrgInfo tempOrg = UserDataUtils.getInstance().getOrgInfo();
                // Needed because approvalStatus also defaults to 1 when there is no org info, so
                // this branch can be reached with a null org.
                if (tempOrg == null) {
                    ToastUtils.showLong(mContext, "机构信息异常，请退出后重新登录！");
                    return;
                }
                // An approved org that lacks either the facade or the waiting-area image must
                // complete its details first, which starts with looking the org up by phone.
                if (TextUtils.isEmpty(tempOrg.getFacadePath())
                        || TextUtils.isEmpty(tempOrg.getWaitingAreaPath())) {
                    ToastUtils.showLong(mContext, "请先完善机构信息！");
                    getOrgLoadByPhone(oa, 1);
                    return;
                }

            } else if (approvalStatus == 2) {
                ToastUtils.showLong(mContext, "请先进行机构认证！");
                go2OrgAut(1);
                return;
            }

            // Pre-fills the confirm screen from the payment account of the existing merchant
            // record; without that record or account the screen receives an empty AutUserInfo.
            AutUserInfo info = new AutUserInfo();
            if (oa != null) {

                if (oa != null) {
                    if (oa.getTpaymentAccount() != null) {
                        //银行账号信息
                        info.setDepositBank(oa.getTpaymentAccount().getAccountBank());
                        info.setBankAccountNo(oa.getTpaymentAccount().getBankAccountNo());

                        info.setBankName(oa.getTpaymentAccount().getBankName());
                        info.setPhone(oa.getTpaymentAccount().getPhone());

                        if (!TextUtils.isEmpty(oa.getTpaymentAccount().getBankAddressCode())) {
                            // The bank address code must be numeric text, since Integer.parseInt
                            // throws NumberFormatException on anything else.
                            info.setBankCountyId(Integer.parseInt(oa.getTpaymentAccount().getBankAddressCode()));
                        }

                        info.setBankAccountName(oa.getTpaymentAccount().getBankAccountName());
                        info.setIdFrontUrl(oa.getTpaymentAccount().getIdFrontUrl());
                        info.setIdBackUrl(oa.getTpaymentAccount().getIdBackUrl());
                        info.setBankAccountNo(oa.getTpaymentAccount().getBankAccountNo());
                        //获取个人信息
                        info.setIdNo(oa.getTpaymentAccount().getIdNo());
                        //idCardValidTime 为字符串数组的 json
                        if (!TextUtils.isEmpty(oa.getTpaymentAccount().getIdCardValidTime())) {
                            // The valid-time field is a JSON array of strings: element 0 becomes
                            // the sign date and element 1 the expiry date, so a one-element array
                            // fills only the sign date.
                            List<String> idCardValidTimes = JSON.parseArray(oa.getTpaymentAccount().getIdCardValidTime(), String.class);

                            if (idCardValidTimes.size() > 0) {
                                info.setIdSignDate(idCardValidTimes.get(0));
                            }
                            if (idCardValidTimes.size() > 1) {
                                info.setIdExpiryDate(idCardValidTimes.get(1));
                            }
                        }


                    }
                }

            }
            Intent intent = new Intent();
            intent.putExtra("AutUserInfo", info);
            intent.setClass(mContext, UserAuthenticationConfirmActivity.class);
            // Request code 996 routes the confirm screen's OK result back to onActivityResult,
            // which marks the merchant as in review.
            startActivityForResult(intent, 996);
        } else {
            ToastUtils.showLong(mContext, "请联系老板进行商户认证！");
        }
    }

    /**
     * Looks up the organisation by the user's phone and, when found, opens the merchant payment
     * verification screen with its id, name, phone, the org bean, the merchant bean and func.
     */
    private void getOrgLoadByPhone(final OrgAuthBean oa,int func) {
        HttpUtils.getInstance().getOrgLoadByPhone(UserDataUtils.getInstance().getUserInfo().getPhone(), new BaseObserver<OrgResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(OrgResultBean orgResultBean) {
                if (orgResultBean != null) {
                    {
                        Intent intent = new Intent(mContext, BusinessPayAuthActivity.class);
                        intent.putExtra("orgId", orgResultBean.getId());
                        intent.putExtra("orgName", orgResultBean.getOrgName());
                        intent.putExtra("phone", orgResultBean.getPhone());
                        intent.putExtra("OrgResultBean", orgResultBean);
                        intent.putExtra("OrgAuthBean", oa);
                        intent.putExtra("function",func);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                // Runs the base error handling first and then adds a network-error toast.
                super.onHandleError(errorBean);
                ToastUtils.showLong(mContext, "网络异常请重试");
            }
        });
    }

    /**
     * Does nothing for users who are not logged in.
     */
    private void shareToWeiXin() {
        if (UserDataUtils.getInstance().isLogin()) {
            SharedPreferences sp = APPUtil.getReadSharedPreferences(mContext, "user_config");
            // The token comes from the "user_config" preferences and is an empty string when none
            // is stored.
            String token = sp.getString("access_token", "");
            // Every parameter is appended with "&", so URL_SHARE_REGISTER is expected to already
            // carry a query part; the result ends with token, userId, orgId and type=0.
            String shareUtl = ConfigDatas.URL_SHARE_REGISTER +
                    "&token=" + token +
                    "&userId=" + UserDataUtils.getInstance().getUserInfo().getId()
                    + "&orgId=" + UserDataUtils.getInstance().getUserInfo().getOrgId()
                    + "&type=0";
            WebActivity.opanWebActivity((Activity) mContext,"分享赚钱",shareUtl);

        }
    }
}
