/*
 * Base activity for presenter-backed screens, setting up swipe-back, background injection, a
 * loading dialog, optional bus registration, presenter attachment and status-bar styling before
 * inflating the layout and calling the bindUI, bindEvent and initData hooks in that order. The
 * login token and user info go into the saved-state bundle and are put back into UserDataUtils on
 * recreation. A SilenceLoginEvent starts a silent re-login chain (login, then getUserInfo, then
 * getOrgInfo) with the stored password, or sends the user to the login screen.
 * startActivity(Class) opens the target only when logged in, and finish is routed once through the
 * swipe-back helper.
 */
package lib.itkr.comm.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.R;
import com.noober.background.BackgroundLibrary;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.driver.working.event.SilenceLoginEvent;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import lib.itkr.comm.event.BusProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:基础Activity
 */
public abstract class XActivity<P extends IPresent> extends AppCompatActivity implements IView<P>, BGASwipeBackHelper.Delegate {
    /**
     * mActivity and mContext both hold this activity but are only assigned in onCreate, so
     * getvDelegate and the network callbacks that use them must run after that.
     */
    public Activity mActivity;
    protected Context mContext;
    /**
     * Created lazily by getP through newP, and cleared in onDestroy after detachV.
     */
    private P p;
    private VDelegate vDelegate;
    /**
     * All callbacks and messages still queued on this handler are removed in onDestroy.
     */
    protected Handler mHandler = new Handler();
    /**
     * Built in onCreate; showLoadingDialog assumes that has already happened.
     */
    MaterialDialog loadingDialog;
    BGASwipeBackHelper mSwipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the restored token and user info are in UserDataUtils, and
        // HttpUtils is reinitialized, before anything later in this method reads them.
        reSetSaveInstanceState(savedInstanceState);
        // From here on mSwipeBackHelper is non-null, which onBackPressed and
        // onSwipeBackLayoutExecuted rely on.
        initSwipeBackFinish();
        // Placed before super.onCreate and well before setContentView, so it is in place when the
        // layout is inflated.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        loadingDialog = APPUtil.getLoadingDialog((Activity) this, "请稍等", "加载中...");
        // Only subclasses that override useEventBus to return true are registered; onDestroy
        // checks the same method to unregister, so its answer must not change during the
        // activity's life.
        if (useEventBus()) {
            BusProvider.getBus().register(this);
        }
        // Called for its side effect: the presenter is created and attached before bindUI,
        // bindEvent and initData run.
        getP();
        if (onImmersionBar()) {
            // 初始化沉浸式
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .navigationBarColor(R.color.white)
                    .keyboardEnable(true)//解决软键盘与底部输入框冲突问题
                    .init();
        }

        // A layout id of zero or less means the subclass sets its own content, and then bindUI and
        // bindEvent are skipped, although initData still runs.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            bindUI(null);
            bindEvent();
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in reSetSaveInstanceState.
        outState.putParcelable("getUserTokenBean", UserDataUtils.getInstance().getUserTokenBean());
        outState.putParcelable("getUserInfo", UserDataUtils.getInstance().getUserInfo());
        super.onSaveInstanceState(outState);
    }

    protected void reSetSaveInstanceState(Bundle savedInstanceState) {
        // The bundle is null on a fresh start, so only a recreated activity overwrites
        // UserDataUtils.
        if (savedInstanceState != null) {
            UserDataUtils.getInstance().setUserTokenBean(savedInstanceState.getParcelable("getUserTokenBean"));
            UserDataUtils.getInstance().setUserInfo(savedInstanceState.getParcelable("getUserInfo"));
            HttpUtils.getInstance().reInit(this);
        }
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    public VDelegate getvDelegate() {
        if (vDelegate == null) {
            vDelegate = VDelegateBase.create(mActivity);
        }
        return vDelegate;
    }

    /**
     * Returns null when newP does; otherwise an existing presenter that has lost its view is
     * attached again.
     */
    protected P getP() {
        if (this.p == null) {
            this.p = newP();
        }
        if (this.p != null && !this.p.hasV()) {
            this.p.attachV(this);
        }
        return this.p;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getvDelegate().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getvDelegate().pause();
    }

    public Activity getActivity() {
        return mActivity;
    }

    @Override
    protected void onDestroy() {
        // Mirrors the onCreate registration, so the bus holds no reference to this activity once
        // it is destroyed.
        if (useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
        // getP only re-attaches a detached presenter; detachV then releases this view before p and
        // vDelegate are cleared.
        if (getP() != null)
            getP().detachV();
        this.getvDelegate().destory();
        p = null;
        vDelegate = null;
        // Passing null drops every pending Runnable and message, so none of them runs against the
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        // Exceptions from super.onDestroy are caught and discarded, so they do not propagate out
        // of this callback.
        try {
            super.onDestroy();
        } catch (Exception e) {
        }
    }

    public void showLoadingDialog() {
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing when the dialog is absent or already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A menu is inflated only when a subclass returns a positive resource id; the default 0
        // leaves it empty.
        if (getOptionsMenuId() > 0) {
            getMenuInflater().inflate(getOptionsMenuId(), menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When onBackEvent returns true the back key is consumed here; otherwise normal key
        // handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK && onBackEvent()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean onBackEvent() {
        return false;
    }

    @Override
    public void bindUI(View rootView) {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

//--------------------登录------------------------------

    /**
     * 退出事件
     *
     * @param s
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(SilenceLoginEvent s) {
        // Clears the stored tokens. With an empty saved password the user is sent to the login
        // screen, which startActivity(Class) reaches either directly or through its not-logged-in
        // branch; otherwise a silent login is tried with the saved username.
        APPUtil.saveUserInfo(mContext, "", "");
        String pwd = APPUtil.getPassword(mContext);
        if ("".equals(pwd)) {
            APPUtil.post(new ExitEvent());
            startActivity(ZLPWDLoginActivity.class);
        } else {
            login(APPUtil.getUsername(this), pwd);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(ExitEvent event) {
    }

    /**
     * On success the tokens are saved and set in UserDataUtils, and HttpUtils is reinitialized,
     * all before getUserInfo issues the next request, which then chains to getOrgInfo.
     */
    public void login(String username, String pwd) {
        HttpUtils.getInstance().login(username, pwd, new BaseObserver<UserTokenBean>(this) {
            @Override
            protected void onHandleSuccess(UserTokenBean userTokenBean) {
                APPUtil.saveUserInfo(mContext, userTokenBean.getAccess_token(),
                        userTokenBean.getRefresh_token());
                UserDataUtils.getInstance().setUserTokenBean(userTokenBean);
                HttpUtils.getInstance().reInit(mContext);
                getUserInfo();
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                APPUtil.post(new ExitEvent());
                mContext.startActivity(new Intent(mContext, ZLPWDLoginActivity.class));
                mActivity.finish();
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        HttpUtils.getInstance().getUserInfo(new BaseObserver<UserInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(UserInfo userInfo) {
                UserDataUtils.getInstance().saveUserInfo(userInfo);
                getOrgInfo();
            }
        });
    }

    /**
     * 获取机构信息
     */
    public void getOrgInfo() {
        // A cached OrgInfo is applied first so UserDataUtils has a value while the request runs;
        // the response then replaces it through saveOrgInfo. A missing or empty cache entry leaves
        // the current org info unchanged.
        String orgInfoStr = DiskCache.getInstance(mContext).get("OrgInfo");
        if (!StringUtil.isEmpty(orgInfoStr)) {
            UserDataUtils.getInstance().setOrgInfo(JSON.parseObject(orgInfoStr, OrgInfo.class));
        }
        // The cast holds because mContext is always this activity.
        HttpUtils.getInstance().getOrgInfo(new BaseObserver<OrgInfo>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(OrgInfo orgInfo) {
                UserDataUtils.getInstance().saveOrgInfo(orgInfo);
            }
        });

    }

    public void startActivity(Class<? extends Activity> clz) {
        this.startActivity(clz, null);
    }

    /**
     * 调节登陆后进行
     *
     * @param clz
     * @param intent
     */
    public void startActivity(Class<? extends Activity> clz, Intent intent) {
        // When not logged in, the login screen opens instead of clz and the given intent is
        // ignored.
        if (!UserDataUtils.getInstance().isLogin()) {
            ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(mContext);
            return;
        }
        Intent targetIntent;
        if (intent == null) {
            targetIntent = new Intent();
        } else {
            // Copying keeps the caller's intent unchanged by setClass below, while its extras and
            // flags are carried over.
            targetIntent = new Intent(intent);
        }
        targetIntent.setClass(this, clz);
        startActivity(targetIntent);
    }

    /**
     * 描述：配置发生变化后沉浸式重新初始化
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ImmersionBar.with(this).init();
    }


    /**
     * 描述：是否支持滑动返回，默认支持，子类可重写此方法，屏蔽滑动返回功能
     *
     * @return 是否支持滑动返回
     */
    @Override
    public boolean isSupportSwipeBack() {
        // Subclasses return false to turn swipe-back off.
        return true;
    }

    /**
     * 描述：设置滑动返回
     */
    private void initSwipeBackFinish() {
        // 实例化 BGASwipeBackHelper
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        // 设置滑动返回是否可用。默认值为 true
        mSwipeBackHelper.setSwipeBackEnable(true);
        // 设置是否仅仅跟踪左侧边缘的滑动返回。默认值为 true
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        // 设置是否是微信滑动返回样式。默认值为 true
        mSwipeBackHelper.setIsWeChatStyle(true);
        // 设置阴影资源 id。默认值为 R.drawable.bga_sbl_shadow
        mSwipeBackHelper.setShadowResId(com.lanvilix.veldara.R.drawable.bga_sbl_shadow);
        // 设置是否显示滑动返回的阴影效果。默认值为 true
        mSwipeBackHelper.setIsNeedShowShadow(true);
        // 设置阴影区域的透明度是否根据滑动的距离渐变。默认值为 true
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        // 设置触发释放后自动滑动返回的阈值，默认值为 0.3f
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        // 设置底部导航条是否悬浮在内容上，默认值为 false
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////BGASwipeBackHelper.Delegate//////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 是否初始化沉浸式状态栏
     *
     * @return true 初始化
     */
    protected boolean onImmersionBar() {
        return true;
    }


    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        // Back presses go to mSwipeBackHelper.backward() instead of super.onBackPressed().
        mSwipeBackHelper.backward();
    }

    /**
     * Stays false until the first finish call, which then sets it.
     */
    boolean BGAbackwardBool = false;

    /**
     * The first call hands off to mSwipeBackHelper.backward() when the helper exists (or finishes
     * directly when it does not); every later call goes straight to super.finish().
     */
    public void finish() {
        if (!BGAbackwardBool) {
            BGAbackwardBool = true;
            if (mSwipeBackHelper != null)
                mSwipeBackHelper.backward();
            else
                super.finish();
        } else {
            super.finish();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Activity.startActivity(Intent) delegates to this method, so every launch from this
        // class, including startActivity(Class, Intent), plays the forward animation.
        if (mSwipeBackHelper != null)
            mSwipeBackHelper.executeForwardAnim();
    }
}
