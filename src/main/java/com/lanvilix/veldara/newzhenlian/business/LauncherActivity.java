/*
 * Splash screen that decides where a fresh launch goes. init drops duplicate launches, then either
 * shows the privacy agreement dialog or goes straight to onAgreement once "Agreement" is stored as
 * true. onAgreement starts the OEM config request and a background re-login, neither of which
 * holds up navigation, then starts a countdown. The countdown runnable reposts itself every
 * LAUNCHER_TIME ms until starttime ticks have passed. The expired countdown and the skip tap both
 * go to GuideActivity on the first launch of this version code and otherwise to the password login
 * screen. isjump and removeCallbacksAndMessages stop further ticks once the screen has navigated
 * away.
 */
package com.lanvilix.veldara.newzhenlian.business;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.module.login.bean.OemConfigBean;
import com.lanvilix.veldara.module.my.widget.ToastPrivacyDialog;
import com.lanvilix.veldara.module.visitsonline.widget.CommonTipsDialog;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AppStatusManager;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.SPUtils;
import com.lanvilix.veldara.utils.ThirdSdkAgent;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.List;

public class LauncherActivity extends BaseActivity {
    private static final int LAUNCHER_FLAG = 0x1000;
    /**
     * Countdown tick length in milliseconds, used for the first delay and for each repost.
     */
    private static final int LAUNCHER_TIME = 1000;

    ToastPrivacyDialog toastPrivacyDialog;
    CommonTipsDialog mCommonTipsDialog;

    private ImageView bg;
    private TextView but_start_junmp;


    /**
     * Set to true only when the countdown starts; until then skip taps are ignored, for example
     * while the agreement dialog is still open.
     */
    private boolean setPermissions = false;

    /**
     * Countdown length in ticks, with Nousetime counting the elapsed ticks.
     */
    private int starttime = 2;
    private int Nousetime = 0;
    /**
     * Set just before navigating away, so a tick that is already running does nothing.
     */
    private boolean isjump = false;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, here the main
     * thread, so posted runnables may touch views.
     */
    private Handler mHandler = new Handler() ;

    @Override
    protected boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)  //指定导航栏背景颜色
                .keyboardEnable(true)  //解决软键盘与底部输入框冲突问题，默认为false，还有一个重载方法，可以指定软键盘mode
                .init();
        return false;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppStatusManager.getInstance().setAppStatus(1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // A launcher activity that is not the task root, or that was brought to the front, was
        // started over an existing task, so it closes without showing the splash.
        if (!isTaskRoot() || (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        but_start_junmp = findViewById(R.id.but_start_junmp);
        bg = findViewById(R.id.iv_launcher_bg);

        View ll_jump = findViewById(R.id.ll_jump);
        ll_jump.setVisibility(View.GONE);
        ll_jump.setOnClickListener(view -> junmpCountDown());
        // Both skip views call junmpCountDown, which does nothing until setPermissions is true.
        findViewById(R.id.but_start_junmp).setOnClickListener(view -> junmpCountDown());
        if (!SPUtils.getInstance(mContext).getBoolean("Agreement", false)) {
            checkUserAgreement();
        } else {
            onAgreement();
        }
    }
    public void onAgreement() {
        // Third-party SDK init runs here only while the flag is still false, which is the launch
        // where the user first accepts; the flag is stored true right after.
        if (!SPUtils.getInstance(this).getBoolean("Agreement", false)) {
            ThirdSdkAgent.initSDK();
        }
        SPUtils.getInstance(this.mContext).putBoolean("Agreement", true);
        // Debug builds reset the base URL from the stored server index and rebuild HttpUtils
        // before the requests below use it.
        if (APPUtil.isDebug()) {
            ConfigDatas.reSetUrl(APPUtil.getServiceAddressIndex(this.mContext));
            HttpUtils.getInstance().reInit(this.mContext);
        }
        loadOemConfig();
        saveUserInfo();
        // Despite its name, this step only starts the countdown; no permission request is made.
        checkPermissions();
    }

    private void checkPermissions() {
        startCountDown();
    }

    private void checkUserAgreement() {
        // The dialog is built once and reused. Agreeing runs onAgreement, and disagreeing opens
        // the tips dialog.
        if (toastPrivacyDialog == null) {
            toastPrivacyDialog = new ToastPrivacyDialog(mContext);
            toastPrivacyDialog.setCanceledOnTouchOutside(false);
            toastPrivacyDialog.setClickableAgreementListener(() -> {
                LauncherActivity.this.onAgreement();
            });
            toastPrivacyDialog.setClickableDisagreementListener(() -> {
                showTipsDialog();
            });
        }
        toastPrivacyDialog.show();
    }

    private void showTipsDialog() {
        // The tips dialog's confirm reopens the privacy dialog and cancel exits the app, so the
        // user loops between the two until they accept or leave.
        if (mCommonTipsDialog == null) {
            mCommonTipsDialog = new CommonTipsDialog(mContext);
            mCommonTipsDialog.setCanceledOnTouchOutside(false);
            mCommonTipsDialog.setTextView("我们非常重视对您个人信息的保护，我们承诺严格按照隐私保护政策的要求，处理和保护您的信息安全。如您不同意该政策，很遗憾我们将无法为您提供服务。");
            mCommonTipsDialog.setCancelText("关闭应用");
            mCommonTipsDialog.setConfirmText("查看协议");
            mCommonTipsDialog.setConfirmClickListener(v -> {
                checkUserAgreement();
            });
            mCommonTipsDialog.setClickCancelListener(v -> {
                onExitApp();
            });

        }
        mCommonTipsDialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A granted or a denied result both continue to the countdown; a denial only adds a toast.
        startCountDown();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtils.showLong(mContext, "您拒绝了相关权限，可能会导致相关功能不可用!");
        startCountDown();
    }

    private void startCountDown() {
        setPermissions = true;
        mHandler.postDelayed(runnable, LAUNCHER_TIME);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isjump) return;
            Nousetime++;
            // Trace with starttime 2: the first tick sets Nousetime to 1, shows "跳过 1S" and
            // reposts; the second tick, about 2000 ms after start, reaches 2 and navigates.
            if (Nousetime >= starttime) {//设置秒则跳转
                if (isFirstLauncher(LauncherActivity.this)) {
                    startGuidePage();
                } else {
                    startMainActivity();
                }
            } else {
                but_start_junmp.setText("跳过 " + (starttime - Nousetime) + "S");//设置倒计时更新
                mHandler.postDelayed(this, LAUNCHER_TIME);
            }
        }
    };


    private void junmpCountDown() {
        if (!setPermissions) {
            return;
        }
        // A tap that APPUtil.isDoubleClick(5000) reports as a repeat is dropped, so a double tap
        // does not navigate twice.
        if (APPUtil.isDoubleClick(5000)) {
            return;
        }
        if (isFirstLauncher(this)) {
            startGuidePage();
        } else {
            startMainActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also calls onExitApp after the normal back handling.
        onExitApp();
    }

    @Override
    public void onExitEvent(ExitEvent event) {

    }

    /**
     * 加载配置
     */
    private void loadOemConfig() {
        // On a non-null result the config is stored as JSON under "OemConfig" through the
        // application's handler; error hints are ignored.
        HttpUtils.getInstance()
                .loadOemConfig(new BaseObserver<OemConfigBean>(this.mActivity) {
                    @Override
                    protected void onHandleSuccess(OemConfigBean oemConfigBean) {
                        if (oemConfigBean != null) {
                            SampleApplication.getIntance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    SPUtils.getInstance(SampleApplication.getIntance())
                                            .putString("OemConfig", JSON.toJSONString(oemConfigBean));
                                }
                            });
                        }
                    }

                    @Override
                    protected void onHandleErrorHint(String errorHint) {

                    }
                });
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo() {
        // Re-login runs only when both an access token and a stored password are non-empty. On
        // success, the new tokens go to APPUtil, DiskCache and UserDataUtils and HttpUtils is
        // rebuilt; failures are ignored.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String username = APPUtil.getUsername(LauncherActivity.this.mContext);
                String pwd = APPUtil.getPassword(LauncherActivity.this.mContext);
                if (!TextUtils.isEmpty(APPUtil.getAccessToken(LauncherActivity.this.mContext))) {
                    if (!TextUtils.isEmpty(pwd)) {
                        //重新登录
                        HttpUtils.getInstance().login(username, pwd, new BaseObserver<UserTokenBean>(LauncherActivity.this.mActivity) {
                            @Override
                            protected void onHandleSuccess(UserTokenBean userTokenBean) {
                                if (userTokenBean != null) {
                                    SampleApplication.getIntance().getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            APPUtil.saveUserInfo(SampleApplication.getIntance(), userTokenBean.getAccess_token(), userTokenBean.getRefresh_token());
                                            DiskCache.getInstance(SampleApplication.getIntance()).put("UserTokenBean", JSON.toJSONString(userTokenBean));
                                            UserDataUtils.getInstance().setUserTokenBean(userTokenBean);

                                            //更新接口地址
                                            HttpUtils.getInstance().reInit(SampleApplication.getIntance());
                                        }
                                    });
                                }

                            }
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            protected void onHandleErrorHint(String errorHint) {

                            }
                        });

                        DiskCache.getInstance(LauncherActivity.this.mContext);
                    }

                }
            }
        });
    }

    /**
     * 从闪屏界面跳转到首界面
     */
    private void startMainActivity() {
        // Clears pending countdown ticks and any saveUserInfo runnable that has not run yet.
        // isjump then covers a tick that is already executing.
        mHandler.removeCallbacksAndMessages(null);
        isjump = true;
        ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(mContext);
        finish();
    }

    private void startGuidePage() {
        mHandler.removeCallbacksAndMessages(null);
        isjump = true;
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    public boolean isFirstLauncher(Context mContext) {
        SharedPreferences setting = getSharedPreferences("first_use_record", Context.MODE_PRIVATE);
        // Defaults to true when the key is missing, so each new version code counts as a first
        // launch until GuideActivity writes false.
        return setting.getBoolean(APPUtil.getVersionCode(this)+"first_use", true);
    }

    private void saveDeviceID() {
    }
}
