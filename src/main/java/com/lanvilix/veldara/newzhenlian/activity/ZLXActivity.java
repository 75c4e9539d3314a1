/*
 * Provides an abstract base activity that wires up an MVP presenter, a view delegate tied to
 * resume and pause, optional EventBus registration, an immersive status bar, a shared loading
 * dialog and login-gated navigation. onCreate runs its steps in a fixed order. It sets up
 * background injection, the loading dialog, the bus and the presenter first, then the status bar,
 * then the layout with bindUI and bindEvent, and calls initData last. onDestroy undoes the bus,
 * presenter, delegate and handler state in roughly the reverse order. Subclasses customise
 * behaviour by overriding the boolean and id hooks rather than the lifecycle methods.
 */
package com.lanvilix.veldara.newzhenlian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.noober.background.BackgroundLibrary;
import com.veldara.base.activity.ZLCommonBaseActivity;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.driver.working.event.SilenceLoginEvent;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AdminUserutilKt;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import lib.itkr.comm.event.BusProvider;
import lib.itkr.comm.mvp.IPresent;
import lib.itkr.comm.mvp.IView;
import lib.itkr.comm.mvp.VDelegate;
import lib.itkr.comm.mvp.VDelegateBase;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ZLXActivity<P extends IPresent> extends ZLCommonBaseActivity implements IView<P> , BGASwipeBackHelper.Delegate {
    /**
     * Created lazily by getP through newP and set back to null in onDestroy, so every access
     * should go through getP.
     */
    private P presenter;
    private VDelegate vDelegate;
    protected Activity mActivity;
    protected Context mContext;
    /**
     * Bound to the thread that creates the activity. Any pending posts are dropped in onDestroy so
     * they cannot run against a destroyed activity.
     */
    protected Handler mHandler = new Handler();
    MaterialDialog loadingDialog;


    /**
     * Returning true makes onKeyDown consume the back key, so the default back handling never
     * runs.
     */
    protected boolean onBackEvent() {
        return false;
    }

    /**
     * Read once in onCreate to register and once in onDestroy to unregister, so it must return the
     * same value both times.
     */
    public boolean useEventBus() {
        return false;
    }

    protected boolean onImmersionBar() {
        return true;
    }

    public void bindUI(View rootView) {
    }

    public void bindEvent() {
    }

    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so that every view inflated afterwards
        // goes through the library's inflation hook.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        // mContext is assigned just above, before it is read here. showLoadingDialog assumes this
        // dialog is not null.
        loadingDialog = APPUtil.getLoadingDialog((Activity) mContext, "请稍等", "加载中...");
        //判断是否使用EventBus并执行注册
        if (useEventBus()) {
            BusProvider.getBus().register(this);
        }

        // Creating and attaching the presenter here, before the layout is set, means it is ready
        // when bindUI, bindEvent and initData run.
        getP();

        /*默认带状态栏的处理*/
        if (onImmersionBar()) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.main_color)
                    .keyboardEnable(true)
                    .init();
        }

        //设置布局
        if (getLayoutId() > 0) {
            // When getLayoutId is 0 or negative, no layout is set and bindUI and bindEvent are
            // skipped, but initData still runs. bindUI always receives null here.
            setContentView(getLayoutId());
            bindUI(null);
            bindEvent();
        }
        initData(savedInstanceState);
    }

    /**
     * 获取VDelegate
     */
    public VDelegate getvDelegate() {
        if (vDelegate == null) {
            // Recreated on demand, so a call after onDestroy has cleared it yields a new delegate.
            vDelegate = VDelegateBase.create(mActivity);
        }
        return vDelegate;
    }

    /**
     * 获取P层对象
     */
    protected P getP() {
        if (presenter == null) {
            presenter = newP();
        }
        //这里为P层绑定V层
        if (presenter != null && !presenter.hasV()) {
            // The hasV check stops repeated getP calls from attaching the view again.
            presenter.attachV(this);
        }
        return presenter;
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
        //判断是否解注册
        if (useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
        //清除P层数据绑定的V层
        if (getP() != null) getP().detachV();
        getvDelegate().destory();
        //将P和V置空
        presenter = null;
        vDelegate = null;
        //去除异步加载消息，避免持有该对象
        mHandler.removeCallbacksAndMessages(null);
        try {
            super.onDestroy();
        } catch (Exception e) {
        }
    }

    public void showLoadingDialog() {
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When the id is 0 or below, no menu is inflated and only the superclass result is
        // returned.
        if (getOptionsMenuId() > 0) {
            getMenuInflater().inflate(getOptionsMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && onBackEvent()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(ExitEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(SilenceLoginEvent event) {
        APPUtil.saveUserInfo(mContext, "", "");
        String userPwd = APPUtil.getPassword(mContext);
        if ("".equals(userPwd)) {
            APPUtil.post(new ExitEvent());
            startActivity(ZLPWDLoginActivity.class);
        } else {
            String userPhone = APPUtil.getUsername(this);
            AdminUserutilKt.login(mActivity,userPhone,userPwd);
        }
    }

    /**
     * 跳转到新页面
     */
    public void startActivity(Class<? extends Activity> cls) {
        startActivity(cls, null);
    }

    /**
     * 跳转到新页面（带数据）
     */
    public void startActivity(Class<? extends Activity> cls, Intent intent) {
        // When no user is logged in, the requested class and intent are ignored and the password
        // login screen opens instead.
        if (!UserDataUtils.getInstance().isLogin()) {
            ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(mActivity);
            return;
        }
        Intent mIntent;
        if (intent == null) {
            mIntent = new Intent();
        } else {
            // The intent is copied so that setClass does not change the caller's intent.
            mIntent = new Intent(intent);
        }
        mIntent.setClass(this, cls);
        startActivity(mIntent);
    }

}
