/*
 * Abstract base for screens. onCreate restores saved session data into UserDataUtils, sets up
 * swipe-back, and sends the user to LauncherActivity when AppStatusManager reports -1. Otherwise
 * it inflates the subclass layout, binds views, registers on EventBus, then calls the two init
 * hooks. onSaveInstanceState and reSetSaveInstanceState share bundle keys, so they must change
 * together. Back presses, finish and forward starts go through BGASwipeBackHelper when one exists,
 * so the transitions animate. EventBus handlers finish the screen on ExitEvent and take EventNps
 * only while the screen is in the foreground.
 */
package com.lanvilix.veldara.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.noober.background.BackgroundLibrary;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.module.study.bean.EventNps;
import com.lanvilix.veldara.newzhenlian.business.LauncherActivity;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AdminUserutilKt;
import com.lanvilix.veldara.utils.AppStatusManager;
import com.lanvilix.veldara.utils.PermissionsHelper;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, BGASwipeBackHelper.Delegate {
    protected final static int INTERVAL_TIME = 2000, MIN_CLICK_DELAY_TIME = 1000;
    public Context mContext = null;
    public Activity mActivity = null;
    /**
     * Bound to the main looper so onNpsEvent can move work onto the UI thread; cleared and set to
     * null in onDestroy.
     */
    protected Handler mHandler;
    /**
     * Set true in onResume and false in onPause; onNpsEvent uses it to decide whether this screen
     * takes the event.
     */
    private boolean isFront = false;//是否已在前台运行

    protected long mLastBackTime = 0;

    MaterialDialog loadingDialog;
    /**
     * Stays null when initSwipeBack returns false; back presses and finish then fall through to a
     * plain finish.
     */
    BGASwipeBackHelper mSwipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        mActivity = this;
        mHandler = new Handler(Looper.getMainLooper());
        // Runs first, so restored user data is in place before super.onCreate and the subclass
        // hooks run; a null bundle (fresh start) changes nothing.
        reSetSaveInstanceState(savedInstanceState);
        // Per initSwipeBackFinish's own note, the helper has to exist before super.onCreate.
        if (initSwipeBack()) {
            initSwipeBackFinish();
        }
        // 应用被系统回收后重新从启动页进入
        if (AppStatusManager.getInstance().getAppStatus() == -1) {
            // super.onCreate is still required on this path before finishing; nothing below runs,
            // so no layout, dialog or EventBus registration is made.
            super.onCreate(savedInstanceState);
            Intent intent=new Intent(this,LauncherActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // Placed before super.onCreate and setContentView, so the layout inflated below goes
        // through it.
        BackgroundLibrary.inject(mContext);

        super.onCreate(savedInstanceState);
        setContentView(getView());
        // One dialog per activity. It can be cancelled with the back key but not by touching
        // outside it. Shown and hidden only through showLoadingDialog and dismissLoadingDialog.
        loadingDialog = APPUtil.getLoadingDialog((Activity) mContext, "请稍等", "加载中...");
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (onImmersionBar()) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    //状态栏字体是深色
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    //导航栏图标是深色
                    .navigationBarDarkIcon(true)
                    .navigationBarColor(R.color.white)
                    //软键盘模式
                    .keyboardEnable(true)
                    .init();
        }

        // Must follow setContentView, since the bound fields look up views in the inflated layout.
        ButterKnife.bind(this);
        // Enables onNpsEvent and onExitEvent for this instance; matched by unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            //去除默认Title显示
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle("");
            toolbar.setNavigationIcon(R.drawable.back_icon);
            // A true result from onBackEvent consumes the tap; otherwise it takes the same path as
            // the system back button.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!onBackEvent()) {
                        onBackPressed();
                    }
                }
            });
        }
        // The no-argument hook runs first, then the Bundle one; both run after views are bound and
        // the toolbar is set.
        init();
        init(savedInstanceState);
        if (APPUtil.isDebug()) {
            ToastUtils.showShort(mContext, getClass().getCanonicalName());
        }
    }

    /**
     * Return false to skip swipe-back; mSwipeBackHelper then stays null.
     */
    protected boolean initSwipeBack() {
        return true;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onResume(mContext);
        isFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
        UMengUtil.onPause(mContext);
        APPUtil.hideSystemKeyBoard(mActivity);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key names have to match those read in reSetSaveInstanceState. The token is read only
        // when logged in: reading a missing one posts ExitEvent, which would close the screens
        // shown before login (launcher, guide, login) when they go to the background.
        if (UserDataUtils.getInstance().isLogin())
            outState.putParcelable("getUserTokenBean", UserDataUtils.getInstance().getUserTokenBean());
        // User info and the permission list are saved whether or not the user is logged in.
        outState.putParcelable("getUserInfo", UserDataUtils.getInstance().getUserInfo());
        outState.putString("getPermissionsList", UserDataUtils.getInstance().getPermissionsList());
        super.onSaveInstanceState(outState);
    }

    protected void reSetSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            UserDataUtils.getInstance().setUserTokenBean((UserTokenBean) savedInstanceState.getParcelable("getUserTokenBean"));
            UserDataUtils.getInstance().setUserInfo((UserInfo) savedInstanceState.getParcelable("getUserInfo"));
            UserDataUtils.getInstance().setPermissionsList(savedInstanceState.getString("getPermissionsList"));
            // Called only after all three values are restored, so the reinitialised client sees
            // them.
            HttpUtils.getInstance().reInit(this);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key with onBackEvent returning true is consumed here; otherwise the default
        // handling leads on to onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onBackEvent()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void init(Bundle savedInstanceState) {
    }

    protected abstract void init();

    /**
     * Layout resource id passed to setContentView in onCreate.
     */
    protected abstract int getView();

    /**
     * Return null for screens without a toolbar; then no action bar is set up.
     */
    protected abstract Toolbar getToolbar();

    /**
     * Return true when the subclass has handled back itself.
     */
    protected boolean onBackEvent() {
        return false;
    }

    protected boolean onImmersionBar() {
        return true;
    }

    public void showLoadingDialog() {
        // The null check covers the launcher-redirect path, where the dialog is never created.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void onCityNoService(boolean isCityOpenService) {
        // true shows city_open_service, false shows city_unkown_wait.
        ToastUtils.showShort(this, isCityOpenService ? R.string.city_open_service : R.string.city_unkown_wait);
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<? extends Activity> cls, Intent intent) {
        // When not logged in, the current screen closes and the login screen opens instead of cls.
        if (!UserDataUtils.getInstance().isLogin()) {
            finish();
            ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(mContext);
        } else {
            Intent _intent;
            if (intent == null) {
                _intent = new Intent();
            } else {
                // Copies the caller's Intent so setting the class does not change the caller's
                // object; its extras carry over.
                _intent = new Intent(intent);
            }
            _intent.setClass(this, cls);
            startActivity(_intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 10086 is the request code go2ZXingCheckPermission uses, so a grant for it opens the
        // scanner.
        if (requestCode == 10086) {
            go2ZXing();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    public void go2ZXingCheckPermission() {
        PermissionsHelper.checkPermissions(this, 10086, "扫一扫功能需要打开相机，请同意", this, PermissionsHelper.PERMISSION_CAMERA);
    }

    private void go2ZXing() {
        Intent intent = new Intent(mContext, CaptureActivity.class);
        // The scan result comes back with request code 1000 to the activity's onActivityResult.
        startActivityForResult(intent, 1000);
    }

    //监听Nps弹窗
    @Subscribe(priority = 2,threadMode = ThreadMode.POSTING)
    public void onNpsEvent(final EventNps event) {
        // Priority 2 is delivered ahead of lower-priority subscribers. POSTING runs on the
        // poster's thread, so the work is posted to the main-thread handler. Only a foreground
        // screen cancels delivery; background screens leave the event for others.
        if (isFront) {
            try {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AdminUserutilKt.getSolneVo((String) event.getData(), (FragmentActivity) mActivity);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }
    //监听全局退出
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(ExitEvent event) {
        // Every registered screen finishes, each through the overridden finish below.
        finish();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        EventBus.getDefault().unregister(this);
        try {
            // Drops pending posts such as the NPS runnable before the handler is released.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            super.onDestroy();
        } catch (Exception e) {
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies status and navigation bar settings after a configuration change.
        ImmersionBar.with(this).init();
    }

    /**
     * 退出app
     */
    public void onExitApp() {
        APPUtil.onExitApp();
    }

    /**
     * 初始化滑动返回。在 super.onCreate(savedInstanceState) 之前调用该方法
     */
    private void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);

        // 设置滑动返回是否可用
        mSwipeBackHelper.setSwipeBackEnable(true);
        // 设置是否仅仅跟踪左侧边缘的滑动返回
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        // 设置是否是微信滑动返回样式
        mSwipeBackHelper.setIsWeChatStyle(true);
        // 设置阴影资源 id
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        // 设置是否显示滑动返回的阴影效果
        mSwipeBackHelper.setIsNeedShowShadow(true);
        // 设置阴影区域的透明度是否根据滑动的距离渐变
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        // 设置触发释放后自动滑动返回的阈值
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        // 设置底部导航条是否悬浮在内容上
        mSwipeBackHelper.setIsNavigationBarOverlap(false);

    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float v) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        if (mSwipeBackHelper != null) {
            // A completed swipe closes the screen through the helper.
            mSwipeBackHelper.swipeBackward();
        }
    }

    @Override
    public void onBackPressed() {
        if (mSwipeBackHelper != null) {
            // 正在滑动返回的时候取消返回按钮事件
            if (mSwipeBackHelper.isSliding()) {
                return;
            }
            mSwipeBackHelper.backward();
        } else {
            finish();
        }
    }

    /**
     * Set on the first finish call and never reset.
     */
    boolean BGAbackwardBool = false;

    @Override
    public void finish() {
        // The first call routes through the helper's backward animation; any later call goes
        // straight to super.finish, so re-entering finish cannot loop.
        if (!BGAbackwardBool) {
            BGAbackwardBool = true;
            if (mSwipeBackHelper != null) {
                mSwipeBackHelper.backward();
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        if (mSwipeBackHelper != null) {
            // Activity routes plain startActivity calls through this method too, so they also get
            // the forward animation.
            mSwipeBackHelper.executeForwardAnim();
        }
    }
}
