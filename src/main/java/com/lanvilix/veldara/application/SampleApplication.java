/*
 * Application subclass that runs blocking startup health checks, initializes third-party SDKs only
 * after the user has accepted the agreement, and then hands the remaining library setup to
 * ThreadManager and to a DelayTaskDispatcher started at the end of onCreate. onCreate stores the
 * instance in a static field, which the queued lambdas and getIntance read, and creates a Handler
 * bound to the main looper. The class also starts the IM service, supplies the picture selector
 * engine and passes memory-pressure callbacks on to Glide.
 */
package com.lanvilix.veldara.application;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.multidex.MultiDex;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.bumptech.glide.Glide;
import com.iflytek.cloud.Setting;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.valtetia.im.imcore.service.IMService;
import com.valtetia.im.utils.Logger;
import com.veldara.base.application.ZLCommonApplication;
import com.lanvilix.veldara.application.helper.ApplicationStartupUtil;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.SPUtils;
import com.lanvilix.veldara.utils.ThirdSdkAgent;
import com.lanvilix.veldara.utils.crash.CrashHandler;

import lib.itkr.comm.ThreadManager;

public class SampleApplication extends ZLCommonApplication implements IApp {
    private static SampleApplication sIntance;
    private Logger logger = Logger.getLogger(SampleApplication.class);
    Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any task is queued, so the lambdas below and callers of getIntance see this
        // instance; getIntance returns null before onCreate runs.
        sIntance = this;
        handler = new Handler(Looper.getMainLooper
                ());
        try {
            // Blocks onCreate until the three health checkers have counted down the latch; the
            // boolean result is ignored and exceptions are only printed, so startup continues
            // either way.
            ApplicationStartupUtil.checkExternalServices();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //用户同意协议后才初始化三方SDK
        if(SPUtils.getInstance(this).getBoolean("Agreement",false)){
            // Runs only when the stored "Agreement" flag is true; the default of false means SDK
            // setup is skipped until that flag has been saved.
            ThirdSdkAgent.initSDK();
        }
        // Inside this lambda `this` is still the application, so hookHuaWeiVerifier and the
        // sIntance calls receive the same object.
        ThreadManager.getInstance().submit(() -> {
            CrashHandler.getInstance().init(sIntance);
//       关闭讯飞SDK日志
            Setting.setShowLog(false);
//华为系统适配
            LoadedApkHuaWei.hookHuaWeiVerifier(this);
//开启滑动返回
            BGASwipeBackHelper.init(sIntance, null);
            //全局设置底部加载完毕的样式
            ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "——我是有底线的——";
        });

        // Tasks are only collected by addTask; none of them runs until start() is called at the
        // end of the chain.
        new DelayTaskDispatcher()
                .addTask(() -> {
                    //处理H5数据目录
                    APPUtil.dealH5DataDirectory(sIntance);
                }).addTask(() -> {
            //图片选择器三方库初始化
            PictureAppMaster.getInstance().setApp(sIntance);
        }).addTask(() -> {
            // 视频库初始化
                ThirdSdkAgent.initAliyunVideo();
                }).addTask(() -> {
        }).start();
    }


    /**
     * 启动IM服务
     */
    public void startIMService() {
        logger.i("start IMService");
        Intent intent = new Intent();
        intent.setClass(this, IMService.class);
        // From API 26 (O) a background app must use startForegroundService, and the started
        // service must then call startForeground within the system time limit.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs before super.attachBaseContext so classes in secondary dex files
        // can be loaded during the rest of startup.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    public void registerActivityLifecycleCallback(ActivityLifecycleCallbacks activityLifecycleCallback) {
        registerActivityLifecycleCallbacks(activityLifecycleCallback);
    }


    public Handler getHandler() {
        return handler;
    }

    public static SampleApplication getIntance() {
        return sIntance;
    }

    @Override
    public Context getAppContext() {
        return this;
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        // Returns a new engine object on every call rather than a cached one.
        return new PictureSelectorEngineImp();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).onLowMemory();
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Forwards the trim level so Glide can release its caches in proportion to memory
        // pressure.
        Glide.get(this).onTrimMemory(level);
    }
}
