/*
 * Runs the online consultation screen: it shows the doctor's profile, lists consultations in three
 * tabs, and switches the doctor's availability on and off by logging in to or out of the IM
 * service and reporting the status to the backend. The flag startVisits holds the current
 * availability, and setVisitingStatus is the only place that flips it and redraws the toggle. IM
 * login, socket and reconnect events arrive over EventBus and drive the status banner. The
 * banner's text then decides what a tap on it does. Access to most actions depends on a doctor
 * qualification audit loaded from the server (doctorAut), on real-name status, and on the user's
 * online permission flag and boss role.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.valtetia.im.imcore.event.LoginEvent;
import com.valtetia.im.imcore.event.ReconnectEvent;
import com.valtetia.im.imcore.event.SocketEvent;
import com.valtetia.im.imcore.manager.IMLoginManager;
import com.valtetia.im.imcore.service.IMService;
import com.valtetia.im.imcore.service.IMServiceConnector;
import com.valtetia.im.utils.IMUIHelper;
import com.valtetia.im.utils.Logger;
import com.valtetia.im.utils.NetworkUtil;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.login.UserAuthenticationActivity;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.my.activity.SelectVersionBuyActivity;
import com.lanvilix.veldara.module.my.bean.OrgVersionResultBean;
import com.lanvilix.veldara.module.my.widget.StrongHintsTipPopup;
import com.lanvilix.veldara.module.patients.activity.WebActivity;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.veldara.module.visitsonline.bean.IMDataBean;
import com.lanvilix.veldara.module.visitsonline.fragment.PatientsOnlineFragment;
import com.lanvilix.veldara.module.visitsonline.fragment.VisitsOnlineFragment;
import com.lanvilix.veldara.module.visitsonline.widget.BuyVersionBottomPopup;
import com.lanvilix.veldara.module.visitsonline.widget.CommonTipsDialog;
import com.lanvilix.veldara.module.visitsonline.widget.DoctorAuthTipBottomPopup;
import com.lanvilix.veldara.module.working.widget.ChangeDosageDialog;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.SPUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.VisitsOnlineStatusUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitsOnlineActivity extends XActivity implements View.OnClickListener {
    protected static Logger logger = Logger.getLogger(VisitsOnlineActivity.class);
    LinearLayout back;
    TextView tv_title, tv_share;
    /**
     * Status banner: shown while the user lacks real-name or doctor authentication or while the IM
     * connection is down, and hidden after a successful login.
     */
    LinearLayout rl_identification;
    /**
     * Banner text doubles as state: onClick and showDoctorAuthTipsBottomPopup search it for
     * "医生资质认证", "实名认证" or "当前用户已下线" to choose an action, so editing these strings changes what a
     * tap does.
     */
    TextView disconnect_text;
    TextView tv_name;
    TextView tv_phone;
    TextView tv_address, tv_open_visiting;
    ImageView iv_open_visiting, iv_avatar;
    CommonTabLayout liveSlidingTab;
    ViewPager liveViewpager;
    String currentSessionKey;
    private List<String> mTilte = new ArrayList<>();
    BaseFragmentPagerAdapter mTabPagerAdapter;
    /**
     * True while the doctor is accepting consultations. fillListData replaces the initial value,
     * and after that only setVisitingStatus flips it.
     */
    boolean startVisits = true;
    /**
     * Becomes true only when the loaded audit status is 1, and gates invite() and every click
     * handled after the back button.
     */
    boolean doctorAut = false;
    /**
     * Last audit record from getDoctorAutState, null until that request succeeds with a body;
     * go2DoctorAut branches on it.
     */
    DoctorAutBean mDoctorAutBean = null;
    /**
     * Dialogs and popups below are built on first use and reused, so listeners attached at
     * creation stay the same for the life of the activity.
     */
    CommonTipsDialog mCommonTipsDialog;
    DoctorAuthTipBottomPopup versionBuyTipBottomPopup;
    DoctorAuthTipBottomPopup doctorAuthTipBottomPopup;
    BuyVersionBottomPopup mBuyVersionBottomPopup;
    DoctorAuthTipBottomPopup doctorAuthTipsBottomPopup;
    TextView tv_identification;

    /**
     * 和IM-event相关
     */
    public IMService imService;

    /**
     * Callbacks fire once connect() in initIM binds the IM service.
     */
    private IMServiceConnector imServiceConnector = new IMServiceConnector() {
        @Override
        public void onServiceDisconnected() {
            logger.d("login#onServiceDisconnected");
        }

        @Override
        public void onIMServiceConnected() {
            logger.d("login#onIMServiceConnected");
            //init
            imService = imServiceConnector.getIMService();
            // With the stored flag online, cached credentials are reused; otherwise fresh ones are
            // fetched first through getLoginID.
            if (VisitsOnlineStatusUtils.isOnlineStatus()) {
                int userId = UserDataUtils.getInstance().getUserInfo().getId();
                // Credentials are cached per account under keys that start with the numeric user
                // id, for example user 42 reads "42im_user_id" and "42im_token".
                String imUserId = SPUtils.getInstance(mActivity).getString(userId + "im_user_id", null);
                String imToken = SPUtils.getInstance(mActivity).getString(userId + "im_token", null);
                if (TextUtils.isEmpty(imUserId)) {
                    ToastUtils.showShort(mActivity, "获取信息失败，请返回重新进入！");
                } else {
                    // Skips a second login when the service has already logged in before, for
                    // example when this screen is reopened.
                    if (!imService.getLoginManager().isEverLogined()) {
                        // The stored IM user id has to be a numeric string, since it is passed
                        // through Integer.parseInt.
                        imService.getLoginManager().login("88888", Integer.parseInt(imUserId), imUserId, imToken);
                    }
                }
            } else {
                getLoginID();
            }
        }
    };

    /**
     * Set only by a manual retry tap on the banner, and cleared by the first socket failure or
     * message-service login after it. As a result each tap produces at most one failure toast.
     */
    private volatile boolean isManualMConnect = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(LoginEvent event) {
        // Both a server login and a local login lead to onLoginSuccess; other LoginEvent values
        // are ignored.
        switch (event) {
            case LOGIN_OK:
                onLoginSuccess();
                break;
            case LOGIN_AUTH_FAILED:
            case LOGIN_INNER_FAILED:
                onLoginFailure(event);
                break;
            case LOCAL_LOGIN_SUCCESS:
                onLoginSuccess();
                break;
            case LOCAL_LOGIN_MSG_SERVICE:
                // 登陆成功之后就不需要监听了
                isManualMConnect = false;
                //登陆消息服务器成功
                logger.d("chatfragment#loginOk");
                // Hides the banner again once the message server accepts the login.
                rl_identification.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(SocketEvent event) {
        switch (event) {
            // A plain disconnect only updates the banner; no toast is shown.
            case MSG_SERVER_DISCONNECTED:
                handleServerDisconnected();
                break;
            case CONNECT_MSG_SERVER_FAILED:
            case REQ_MSG_SERVER_ADDRS_FAILED:
                handleServerDisconnected();

                // handleServerDisconnected runs first so the banner is updated even when
                // onSocketFailure returns early.
                onSocketFailure(event);
                break;
        }
    }

    /**
     * Hides the banner and reports status 1 (online) to the backend.
     */
    private void onLoginSuccess() {
        logger.i("login#onLoginSuccess");
        rl_identification.setVisibility(View.GONE);
        ToastUtils.showShort(mContext, "登录成功，开始接诊吧！");
        updateOnlineStatus(1);
        // Asks other screens listening for this code to reload the consultation list now that the
        // IM session is live.
        APPUtil.post(new EventCenter(C.CODE.ONLINE_VISITS_ONLINE_LIST_REFRESH));//登录IM成功
    }

    // 登录失败
    private void onLoginFailure(LoginEvent event) {
        logger.e("login#onLoginError -> errorCode:%s", event.name());
        // Maps the failure to a string resource id before it is shown as a toast.
        int errorTip = IMUIHelper.getLoginErrorTip(event);
        Toast.makeText(this, getString(errorTip), Toast.LENGTH_SHORT).show();
    }

    /**
     * 延迟后用本地保存的IM账号登录
     */
    private void loginIM() {
        logger.e("login# loginIM");
        // Runs 300 ms later on the application handler. openVisiting already delays its call by
        // 1000 ms, so going online logs in about 1.3 s after confirmation.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int userId = UserDataUtils.getInstance().getUserInfo().getId();
                String imUserId = SPUtils.getInstance(mActivity).getString(userId + "im_user_id", null);
                String imToken = SPUtils.getInstance(mActivity).getString(userId + "im_token", null);
                if (TextUtils.isEmpty(imUserId)) {
                    ToastUtils.showShort(mActivity, "获取信息失败，请返回重新进入！");
                } else {
                    // This path does not check isEverLogined, so every call issues a login.
                    imService.getLoginManager().login("88888", Integer.parseInt(imUserId), imUserId, imToken);
                }
            }
        }, 300);
    }

    private void logOutIM() {
        imService.getLoginManager().logOut();
    }

    /**
     * The service is started before binding so it is running when onIMServiceConnected fires.
     */
    private void initIM() {
        SampleApplication.getIntance().startIMService();
        imServiceConnector.connect(mContext);
    }


    private void getLoginID() {
        int userId = UserDataUtils.getInstance().getUserInfo().getId();
        // Fetches IM credentials from the server and caches them under the same per-user keys that
        // loginIM reads.
        HttpUtils.getInstance().getIMData(userId, new BaseObserver<IMDataBean>(getActivity()) {
            @Override
            protected void onHandleSuccess(IMDataBean bean) {
                // With no body or an empty IM user id nothing is cached and visiting is not
                // changed.
                if (bean != null && !TextUtils.isEmpty(bean.getImUserId())) {
                    SPUtils.getInstance(mActivity).putString(userId + "im_user_id", bean.getImUserId());
                    SPUtils.getInstance(mActivity).putString(userId + "im_token", bean.getImToken());
                    logger.e("login# getLoginID onHandleSuccess");
                    // While offline, openVisiting flips the state to online and logs in. So
                    // opening the screen offline, or a successful payment through refreshShopPage,
                    // turns visiting on once credentials arrive.
                    if (!startVisits) {
                        openVisiting();
                    }
                }
            }
        });
    }

    /**
     * 重连被禁用时按断开处理
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserEvent(ReconnectEvent event) {
        // Declared sticky, so the last ReconnectEvent posted before registration is also
        // delivered. Only DISABLE is handled.
        switch (event) {
            case DISABLE:
                handleServerDisconnected();
                break;
        }
    }

    /**
     * 服务器连接失败
     * 请求IM地址失败
     */
    private void onSocketFailure(SocketEvent event) {
        // Failures that were not triggered by a manual retry stay silent.
        if (!isManualMConnect) {
            return;
        }
        isManualMConnect = false;

        int errorTip = IMUIHelper.getSocketErrorTip(event);
        String errorString = getString(errorTip);
        logger.d("login#errorTip:%s", errorString);
        Toast.makeText(getActivity(), errorString, Toast.LENGTH_SHORT).show();
    }

    /**
     * Always shows the banner. The text is only changed when the service is bound, so with a null
     * imService the previous banner text stays.
     */
    private void handleServerDisconnected() {
        logger.d("chatfragment#handleServerDisconnected");
        rl_identification.setVisibility(View.VISIBLE);
        if (imService != null) {
            // A kicked-out session calls openVisiting, which flips the current state; from online
            // this logs out, reports status 0 and stores the offline flag.
            if (imService.getLoginManager().isKickout()) {
                disconnect_text.setText(R.string.disconnect_kickout);
                openVisiting();
            } else if (NetworkUtil.isNetWorkAvalible(getActivity())) {
                // This exact text makes a later banner tap call openVisiting.
                disconnect_text.setText("当前用户已下线！");
            } else {
                disconnect_text.setText(R.string.no_network);
            }
        }
    }


    /**
     * No thread mode is given, so EventBus delivers this on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == C.CODE.ONLINE_CHANGE_STATUS_NUM) {
                // Only the badge on tab 0 is cleared; the event position is passed as the count,
                // which showMsg ignores.
                showMsg(0, eventCenter.getEventPosition());
            } else if (eventCenter.getEventCode() == C.CODE.ONLINE_VISITS_MESSAGE_TAB_CHANGE) {
                showMsgTab(eventCenter.getEventPosition());
            } else if (eventCenter.getEventCode() == C.CODE.ORG_VERSION__PAY_SUCCESS) {
                ToastUtils.showShort(mContext, "购买成功！");
                // A version purchase reloads credentials, which can switch visiting back on (see
                // getLoginID).
                refreshShopPage();
            } else if (eventCenter.getEventCode() == C.CODE.DOCTOR_AUTH_SUBMIT_SUCCESSFULLY) {
                // Reloads the audit status after the user submits the authentication form.
                getDoctorAutState();
            } else if (eventCenter.getEventCode() == C.CODE.ONLINE_VISITS_INVITE) {
                invite();
            } else if (eventCenter.getEventCode() == C.CODE.ONLINE_VISITS_REAUTH) {
                showDoctorAuthTipsBottomPopup();
            }

        }
    }

    protected void showMsgTab(int eventPosition) {
        liveViewpager.setCurrentItem(eventPosition);
        liveSlidingTab.setCurrentTab(eventPosition);
    }

    /**
     * msg_cnt is not used; the call only hides the badge on tabIndex.
     */
    protected void showMsg(int tabIndex, int msg_cnt) {
        liveSlidingTab.hideMsg(tabIndex);
    }

    @Override
    protected boolean onImmersionBar() {
        // Configures the status and navigation bars with dark icons and light colours, and lets
        // the layout adjust for the keyboard.
        ImmersionBar.with(this).
                fitsSystemWindows(true).
                statusBarDarkFont(true).
                statusBarColor(R.color.color_E6FAF0).
                navigationBarDarkIcon(true).
                navigationBarColor(R.color.white).
                keyboardEnable(true).
                init();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPageEnd call in onPause under the same page name.
        UMengUtil.onPageStart(mContext, "VisitsOnlineActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "VisitsOnlineActivity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = findViewById(R.id.back);
        tv_title = findViewById(R.id.tv_title);
        tv_share = findViewById(R.id.tv_share);
        rl_identification = findViewById(R.id.rl_identification);
        disconnect_text = findViewById(R.id.disconnect_text);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);

        tv_open_visiting = findViewById(R.id.tv_open_visiting);
        iv_open_visiting = findViewById(R.id.iv_open_visiting);
        iv_avatar = findViewById(R.id.iv_avatar);

        tv_identification = findViewById(R.id.tv_identification);


        liveSlidingTab = findViewById(R.id.live_sliding_tab);
        liveViewpager = findViewById(R.id.live_viewpager);
        tv_title.setText("在线接诊");
        // All four entry rows share onClick, which applies the permission gate before switching on
        // the view id.
        findViewById(R.id.ll_open_visiting).setOnClickListener(this);
        findViewById(R.id.ll_my_patients).setOnClickListener(this);
        findViewById(R.id.ll_shipment_order).setOnClickListener(this);
        findViewById(R.id.ll_accepts_settings).setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_identification.setOnClickListener(this);
        rl_identification.setOnClickListener(this);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Tab positions 0 to 2 follow this order and are passed to
        // VisitsOnlineFragment.getInstance and used as indexes by showMsgTab.
        mTilte.add("待处理");
        mTilte.add("处理中");
        mTilte.add("已完成");

        // The page limit equals the tab count, so all three fragments stay alive while the pager
        // is swiped.
        liveViewpager.setOffscreenPageLimit(mTilte.size());

        List<Fragment> mFragmentList = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            VisitsOnlineFragment mVisitsOnlineFragment = VisitsOnlineFragment.getInstance(i);
            mFragmentList.add(mVisitsOnlineFragment);
        }

        mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(),
                mTilte, mFragmentList);
        // Notifies the adapter before it is attached to the pager.
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            mTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        // Each TabEntity gets zero for both icon ids, so the tabs are text-only.
        liveSlidingTab.setTabData(mTabEntities);
        showMsg(0, 0);

        // The tab listener and the page listener below keep tab and pager in step in both
        // directions.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The cast requires every page to be a VisitsOnlineFragment, which bindEvent
                // guarantees. Each page selection reloads that fragment's list.
                liveSlidingTab.setCurrentTab(position);
                ((VisitsOnlineFragment) mTabPagerAdapter.getItem(position)).refreshData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        back.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Draws the banner from the cached real-name flag before the audit result arrives;
        // getDoctorAutState redraws it later.
        setDoctorAutStatus(true);

    }

    /**
     * With isAut true only real-name status is checked; with false the doctor-qualification
     * message is shown regardless of real-name status.
     */
    private void setDoctorAutStatus(boolean isAut) {
        if (isAut) {
            if (UserDataUtils.getInstance().getUserInfo().isEsIsAuth()) {
                rl_identification.setVisibility(View.GONE);
                tv_identification.setText("已认证");
                // Tells listeners that authentication is complete (value 1); getDoctorAutState
                // posts 0 while the audit is pending.
                APPUtil.post(new EventCenter(C.CODE.ONLINE_VISITS_AUTH_DOCTOR, 1));
            } else {
                rl_identification.setVisibility(View.VISIBLE);
                disconnect_text.setText("未进行实名认证，请先完成实名认证！");
                tv_identification.setText("点击认证 >");
            }
        } else {
            rl_identification.setVisibility(View.VISIBLE);
            disconnect_text.setText("未认证，请先完成医生资质认证！");
            tv_identification.setText("点击认证 >");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // fillListData must run before initIM, because onIMServiceConnected and getLoginID read
        // startVisits.
        fillListData();
        initIM();
        getDoctorAutState();
        liveSlidingTab.setCurrentTab(0);

        // Reads an optional session key passed in by the caller; it is null when the extra is
        // absent.
        currentSessionKey = getIntent().getStringExtra("chat_session_key");
    }

    /**
     * 填充数据
     */
    public void fillListData() {
        // setVisitingStatus flips the field just after this line, so startVisits then holds the stored online flag.
        startVisits = !VisitsOnlineStatusUtils.isOnlineStatus();
        // After this flip, startVisits equals the stored online flag and the toggle shows the
        // matching label and icon.
        setVisitingStatus();

        // Falls back to placeholder text when user info or the field is missing.
        tv_name.setText(UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getUserName()) ? UserDataUtils.getInstance().getUserInfo().getUserName() : "未知姓名");
        tv_phone.setText(UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getRoleName()) ? UserDataUtils.getInstance().getUserInfo().getRoleName() : "未知角色");

        // The role label is overridden for the two doctor types; when both checks pass, "线上名医"
        // wins because it is set last.
        if (UserDataUtils.getInstance().isDoctorVisits()) {
            tv_phone.setText("巡诊医生");
        }
        if (UserDataUtils.getInstance().isDoctorOnline()) {
            tv_phone.setText("线上名医");
        }


        String orgName = "未知机构";
        // The two doctor types show the organisation alias when one is set; everyone else sees the
        // organisation name.
        if (UserDataUtils.getInstance().getOrgInfo() != null) {
            if ((UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline())
                    && !TextUtils.isEmpty(UserDataUtils.getInstance().getOrgInfo().getAlias())) {
                orgName = UserDataUtils.getInstance().getOrgInfo().getAlias();
            } else {
                orgName = !TextUtils.isEmpty(UserDataUtils.getInstance().getOrgInfo().getOrgName()) ? UserDataUtils.getInstance().getOrgInfo().getOrgName() : "未知机构";
                // The receiver is the literal, so this is true when orgName is that literal or any
                // trailing part of it, for example "直接进入".
                if ("不选择机构，直接进入".endsWith(orgName)) {
                    orgName = "未选择机构";
                }
            }

        }


        tv_address.setText(orgName);
        // A remote avatar is loaded when present; otherwise a bundled image is picked by sex, with
        // anything other than "男" getting the female one.
        if (UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getAvatar())) {
            GlideUtils.onLoadImg(iv_avatar, UserDataUtils.getInstance().getUserInfo().getAvatar());
        } else if ("男".equals(UserDataUtils.getInstance().getUserInfo().getSex())) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.headmale_doc);
            iv_avatar.setImageBitmap(bitmap);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.headfemale_doc);
            iv_avatar.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the permission gate so leaving always works.
        if (v.getId() == R.id.back || v.getId() == R.id.iv_back) {
            //回退
            finish();
            return;
        }

        // Users whose online flag is 1 skip both checks below. Others need a passed audit and the
        // boss role.
        if (UserDataUtils.getInstance().getUserInfo().getIsCanOnline() != 1) {
            if (!doctorAut) {
                showDoctorAuthTipsBottomPopup();
                return;
            }
            if (!UserDataUtils.getInstance().isBoss()) {
                // The dialog only informs; neither button does anything beyond closing it.
                APPUtil.getConfirmDialog(mContext, "提示", "您还没有权限使用，请联系老板让他给您设置在线接诊咨询权限！", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {


                        } else {
                        }
                    }
                }).show();
                return;
            }
        }

        switch (v.getId()) {
            case R.id.tv_share:
                invite();
                break;
            case R.id.ll_open_visiting:
                // Doctors who logged in without choosing an organisation cannot change
                // availability.
                if (UserDataUtils.getInstance().isDoctorVisitsNoSelectOrg() || UserDataUtils.getInstance().isDoctorOnlineNoSelectOrg()) {
                    ToastUtils.showLong(mContext, "没有选择机构，无法开处方、理疗，请退出后选择机构后重新登录！");
                    return;
                }
                // startVisits true means currently online, so the dialog describes stopping.
                // Confirming in either case calls openVisiting.
                if (startVisits) {
                    openVisitingDialog("关闭在线接诊服务，您将不再接受新的咨询。请及时处理服务中的订单");
                } else {
                    openVisitingDialog("您将开启在线接诊服务，请及时处理收到的患者咨询请求。");
                }
                break;
            case R.id.ll_my_patients:
                PatientsOnlineFragment.openActivity(mActivity, 0);
                break;
            case R.id.ll_shipment_order:
                Intent intent = new Intent(this,DeliverOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_accepts_settings:
                // Only bosses and the two doctor types may open the consultation settings.
                if (!UserDataUtils.getInstance().isBoss() && !UserDataUtils.getInstance().isDoctorOnline() && !UserDataUtils.getInstance().isDoctorVisits()) {
                    ToastUtils.showShort(mContext, "目前只有诊所老板才有权限设置");
                    return;
                }
                Intent mIntent = new Intent(this, ConsultingSetActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_identification:
                // The banner text picks the action: doctor qualification, real-name signing, going
                // back online, or else a manual IM relogin.
                if (disconnect_text.getText().toString().contains("医生资质认证")) {
                    go2DoctorAut();
                } else if (disconnect_text.getText().toString().contains("实名认证")) {
                    getEsignAuth();
                } else if (disconnect_text.getText().toString().contains("当前用户已下线")) {
                    openVisiting();
                } else {
                    logger.d("chatFragment#noNetworkView clicked");
                    // Manual reconnect path: isManualMConnect is set first so a failure after this
                    // tap is reported by onSocketFailure.
                    this.imService.getReconnectManager();
                    if (NetworkUtil.isNetWorkAvalible(getActivity())) {
                        isManualMConnect = true;
                        IMLoginManager.instance().relogin();
                        return;
                    }
                    Toast.makeText(getActivity(), R.string.no_network_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_identification:
                // The "认证" label only handles the two authentication cases; other banner texts do
                // nothing here.
                if (disconnect_text.getText().toString().contains("医生资质认证")) {
                    go2DoctorAut();
                } else if (disconnect_text.getText().toString().contains("实名认证")) {
                    getEsignAuth();
                }
                break;
        }
    }

    /**
     * Opens the doctor's card screen only after a passed audit; otherwise it prompts for
     * qualification.
     */
    private void invite() {
        if (doctorAut) {
            Intent intent = new Intent(mActivity, MyIDCardActivity.class);
            startActivity(intent);
        } else {
            //显示认证框
            showDoctorAuthTipBottomPopup();
        }
    }


    /**
     * 开启停止接诊提示框
     */
    private void openVisitingDialog(String text) {
        // The confirm listener is attached once; later calls only swap the message text.
        if (mCommonTipsDialog == null) {
            mCommonTipsDialog = new CommonTipsDialog(mContext);
            mCommonTipsDialog.setConfirmClickListener(new ChangeDosageDialog.ConfirmClickListener() {
                @Override
                public void ConfirmClick(String str) {
                    openVisiting();
                }
            });
        }
        mCommonTipsDialog.setTextView(text);
        mCommonTipsDialog.show();
    }


    /**
     * 开启停止接诊
     */
    private void openVisiting() {
        logger.e("login# openVisiting");
        // Flips availability first, so the branch below tests the new state.
        setVisitingStatus();
        // Going offline logs out of IM, reports status 0 and stores the offline flag.
        if (!startVisits) {
            //退出登录
            logOutIM();
            //修改后台状态
            updateOnlineStatus(0);
            VisitsOnlineStatusUtils.changeOnlineStatus(false);
        } else {
            startVisits = true;
            VisitsOnlineStatusUtils.changeOnlineStatus(true);
            // Going online stores the flag, then logs in after one second, plus the 300 ms inside
            // loginIM.
            mHandler.postDelayed(() -> loginIM(),1000);
        }
    }

    /**
     * Toggles startVisits and redraws the toggle; callers rely on it running before they read the
     * new value.
     */
    private void setVisitingStatus() {
        if (startVisits) {
            startVisits = false;
            tv_open_visiting.setText("开始接诊");
            tv_open_visiting.setTextColor(APPUtil.getColor(mContext, R.color.text_color_999));
            iv_open_visiting.setImageResource(R.drawable.weijiezhen);
        } else {
            startVisits = true;
            tv_open_visiting.setText("结束接诊");
            iv_open_visiting.setImageResource(R.drawable.jiezhen);
            tv_open_visiting.setTextColor(APPUtil.getColor(mContext, R.color.wechat_green));
        }
    }


    /**
     * Lazily built popup offering the luxury version upgrade; its button calls upDataVersion.
     */
    private void showVersionBuyTipBottomPopup() {
        if (versionBuyTipBottomPopup == null) {
            versionBuyTipBottomPopup = new DoctorAuthTipBottomPopup(mActivity);
            versionBuyTipBottomPopup.setTitle("升级豪华版后可以使用");
            versionBuyTipBottomPopup.setContent("使用线上问诊、线上开方功能需要升级为豪华版，升级为豪华版后可以使用更多功能！");
            versionBuyTipBottomPopup.setBtnContent("立即升级豪华版");
            versionBuyTipBottomPopup.setStateSelectListener(new DoctorAuthTipBottomPopup.StateSelectListener() {
                @Override
                public void SelectedOnClick() {
                    upDataVersion();
                }
            });
        }
        versionBuyTipBottomPopup.showPopupWindow();
    }

    private void upDataVersion() {
        MaterialDialog materialDialog = APPUtil.getLoadingDialog(mContext, "", "加载中...");
        materialDialog.show();
        BaseReqBody baseReqBody = new BaseReqBody(true);
        // Requests pricing for version 3, the same value passed as the first argument below.
        baseReqBody.version = 3;
        HttpUtils.getInstance().loadOrgVersionPrice(3, baseReqBody, new BaseObserver<OrgVersionResultBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(OrgVersionResultBean bean) {
                if (bean != null) {
                    // type is 1 when the organisation has a version end time and
                    // isVersionEndTime() is false, otherwise 0. For example, an organisation with
                    // no end time gets 0.
                    int type = !TextUtils.isEmpty(UserDataUtils.getInstance().getOrgInfo().getVersionEndTime()) && !UserDataUtils.getInstance().isVersionEndTime() ? 1 : 0;
                    SelectVersionBuyActivity.opan(mActivity, type, bean);
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // Closes the loading dialog once the request finishes, whether it succeeded or
                // not.
                materialDialog.dismiss();
            }
        });
    }

    /**
     * 底部弹框
     */
    private void showBuyCourseBottomPopup() {
        // Created once and reused on later calls.
        if (mBuyVersionBottomPopup == null) {
            mBuyVersionBottomPopup = new BuyVersionBottomPopup(mContext);
        }
        mBuyVersionBottomPopup.showPopupWindow();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Success reloads IM credentials through refreshShopPage; failure only shows a toast.
        if (event.isSuccess()) {
            ToastUtils.showShort(mContext, "支付成功！");
            refreshShopPage();
        } else {
            ToastUtils.showShort(mContext, "支付失败请重试！");
        }
    }

    /**
     * 刷新当前页面，完成支付成功后处理
     */
    public void refreshShopPage() {
        // Reuses getLoginID, so after payment an offline doctor is switched online once
        // credentials load.
        getLoginID();
    }

    private void showDoctorAuthTipsBottomPopup() {
        if (doctorAuthTipsBottomPopup == null) {
            doctorAuthTipsBottomPopup = new DoctorAuthTipBottomPopup(mActivity);
            // Title and content are fixed from the banner text when the popup is first built. The
            // button's action re-reads the banner on every tap.
            if (disconnect_text.getText().toString().contains("医生资质认证")) {
                doctorAuthTipsBottomPopup.setTitle("医师资格认证后可以使用");
                doctorAuthTipsBottomPopup.setContent("使用线上问诊功能需要进行医师资格认证！");
            } else if (disconnect_text.getText().toString().contains("实名认证")) {
                doctorAuthTipsBottomPopup.setTitle("实名认证后可以使用");
                doctorAuthTipsBottomPopup.setContent("使用线上问诊功能需要进行实名认证！");
            }
            doctorAuthTipsBottomPopup.setStateSelectListener(new DoctorAuthTipBottomPopup.StateSelectListener() {
                @Override
                public void SelectedOnClick() {
                    if (disconnect_text.getText().toString().contains("医生资质认证")) {
                        go2DoctorAut();
                    } else if (disconnect_text.getText().toString().contains("实名认证")) {
                        getEsignAuth();
                    }
                }
            });
        }
        doctorAuthTipsBottomPopup.showPopupWindow();
    }


    /**
     * Unlike the popup above, its button always goes to the doctor qualification flow.
     */
    private void showDoctorAuthTipBottomPopup() {
        if (doctorAuthTipBottomPopup == null) {
            doctorAuthTipBottomPopup = new DoctorAuthTipBottomPopup(mActivity);
            doctorAuthTipBottomPopup.setStateSelectListener(new DoctorAuthTipBottomPopup.StateSelectListener() {
                @Override
                public void SelectedOnClick() {
                    go2DoctorAut();
                }
            });
        }
        doctorAuthTipBottomPopup.showPopupWindow();
    }

    /**
     * 上线、下线
     */
    public void updateOnlineStatus(int onlineStatus) {
        // The response body is ignored; the call only reports the status (1 online, 0 offline) for
        // this user.
        int userId = UserDataUtils.getInstance().getUserInfo().getId();
        HttpUtils.getInstance().updateOnlineStatus(userId, onlineStatus, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {

            }
        });
    }

    /**
     * 是否实名认证，是否认证
     */
    public void getDoctorAutState() {
        int userId = UserDataUtils.getInstance().getUserInfo().getId();
        // Fetches the audit record for auth type 1: status 1 passes, 0 is pending, 2 is rejected.
        HttpUtils.getInstance().loadByAuthTypeUser(userId, 1, new BaseObserver<DoctorAutBean>(mActivity) {
            @Override
            protected void onHandleSuccess(DoctorAutBean monitorAutBean) {
                if (monitorAutBean != null) {
                    mDoctorAutBean = monitorAutBean;
                    // For a status other than 0, 1 or 2 the record is stored but doctorAut and the
                    // banner stay as they were.
                    if (monitorAutBean.getAuditStatus() == 1) {
                        doctorAut = true;
                        setDoctorAutStatus(true);
                    } else if (monitorAutBean.getAuditStatus() == 0) {
                        doctorAut = false;
                        setDoctorAutStatus(false);
                        // Overrides the button label set by setDoctorAutStatus so it shows the
                        // pending state.
                        tv_identification.setText("认证中");
                        APPUtil.post(new EventCenter(C.CODE.ONLINE_VISITS_AUTH_DOCTOR, 0));
                    } else if (monitorAutBean.getAuditStatus() == 2) {
                        doctorAut = false;
                        setDoctorAutStatus(false);
                        tv_identification.setText("重新认证 >");
                    }
                } else {
                    doctorAut = false;
                    setDoctorAutStatus(false);
                }

            }
        });
    }


    /**
     * The authentication screen opens when no audit record has been loaded yet or the audit was
     * rejected (status 2). With status 0 the user is only told to wait, and status 1 does nothing here.
     */
    public void go2DoctorAut() {
        if (mDoctorAutBean != null) {
            if (mDoctorAutBean.getAuditStatus() == 1) {
            } else if (mDoctorAutBean.getAuditStatus() == 0) {
                StrongHintsTipPopup menu = new StrongHintsTipPopup(mContext);
                menu.setContent("医师资料认证中，请等待认证结果！");
                menu.showPopupWindow();
            } else if (mDoctorAutBean.getAuditStatus() == 2) {
                Intent intent = new Intent(mContext, UserAuthenticationActivity.class);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(mContext, UserAuthenticationActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Requests a real-name signing link from the server and shows the result in a popup.
     */
    private void getEsignAuth() {
        HttpUtils.getInstance().getEsignAuth(new BaseObserver<BaseErrorBean>(mActivity) {
            @Override
            protected void onHandleSuccess(BaseErrorBean root) {
                if (root != null) {
                    CommonTipsPopup menu = new CommonTipsPopup(mContext);
                    String text = "";
                    // Data that starts with "http" is treated as a signing link; any other data
                    // shows the server message instead.
                    if (root.getData().startsWith("http")) {
                        text = "处方签名已发送，请注意查看手机短信！";
                    } else {
                        text = root.getMessage();
                    }
                    menu.setTips(text);
                    menu.setRightText(root.getData().startsWith("http") ? "去认证" : "知道了");
                    // Both branches give an empty left-button label.
                    menu.setLeftText(root.getData().startsWith("http") ? "" : "");
                    menu.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Only a link response opens the web page; otherwise confirming just
                            // closes the popup.
                            if (root.getData().startsWith("http")) {
                                WebActivity.opanWebActivity((Activity) mContext, "实名认证", root.getData());
                            }
                        }

                        @Override
                        public void onCancle() {
                        }
                    });
                    menu.showPopupWindow();
                }
            }
        });
    }


    @Override
    public boolean useEventBus() {
        // Returning true makes the base activity register the @Subscribe methods in this class.
        return true;
    }

    @Override
    public void onDestroy() {
        // Posts the clean-up code to other listeners, then unbinds the IM service before the base
        // class is torn down.
        APPUtil.post(new EventCenter(C.CODE.ONLINE_VISITS_HOME_MESSAGE_CLEAN));//IM销毁
        imServiceConnector.disconnect(this);

        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online;
    }

    @Override
    public Object newP() {
        // This screen uses no presenter.
        return null;
    }


}
