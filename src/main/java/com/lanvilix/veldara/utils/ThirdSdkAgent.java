/*
 * Starts the app's third-party SDKs. initSDK queues most setups as separate ThreadManager tasks,
 * including UMengUtil.preInit followed by init in one task, and push setup in another. Only the
 * alvorio.sdk setup runs directly on the calling thread. initAliyunVideo is a separate entry point
 * that initSDK does not call.
 */
package com.lanvilix.veldara.utils;

import android.os.Build;

import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.aliyun.svideo.base.http.EffectService;
import com.aliyun.svideosdk.AlivcSdkCore;
import com.esign.esignsdk.EsignSdk;
import com.xmwdkk.boothprint.base.AppInfo;
import com.xuexiang.xpush.XPush;
import com.xuexiang.xpush.core.dispatcher.impl.Android26PushDispatcherImpl;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;

import lib.itkr.comm.ThreadManager;

import alvorio.sdk.NDFUtils;

import receiver.CustomPushReceiver;

/**
 * des：第三方SDK调用统一管理工具类
 */
public class ThirdSdkAgent {
    /**
     * Passed to EsignSdk.getInstance().init from a queued task in initSDK, so a reassignment
     * matters only if made before that task runs.
     */
    public static String key = "YOUR_ESIGN_KEY";
    public static String license = "YOUR_ESIGN_LICENSE";
    public static void initSDK() {
        ThreadManager.getInstance().submit(() -> {
            //友盟-预初始化
            UMengUtil.preInit(SampleApplication.getIntance());
            //友盟-初始化
            UMengUtil.init(SampleApplication.getIntance());
        });

        ThreadManager.getInstance().submit(() ->{
            // initPush runs inside this queued task and queues one more task of its own for client
            // setup and registration.
            initPush();
        });
        //健康云SDK 初始化
        alvorio.sdk.CodeUtils.setAppKey(CodeUtils.appKey);
        // The key and secret are set on alvorio.sdk.CodeUtils before NDFUtils.init, which
        // receives the same pair.
        alvorio.sdk.CodeUtils.setAppSercet(CodeUtils.appSercet);
        NDFUtils.init(SampleApplication.getIntance(),CodeUtils.appKey,CodeUtils.appSercet);
        //签章SDK
        ThreadManager.getInstance().submit(() -> {
            EsignSdk.getInstance().init(key, license);
        });
        //初始化阿里云
        ThreadManager.getInstance().submit(() -> {
            AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance()).initOss();
        });
        //初始化小票打印
        ThreadManager.getInstance().submit(() -> {
            AppInfo.init(SampleApplication.getIntance());
        });
        //初始化火山引擎
        ThreadManager.getInstance().submit(() -> {
            VolcEngineHelper.init(SampleApplication.getIntance());
        });

    }
    public static void initAliyunVideo() {
        // 初始化sdk
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        // 注册应用
        AlivcSdkCore.register(SampleApplication.getIntance());
        AlivcSdkCore.setLogLevel(AlivcSdkCore.AlivcLogLevel.AlivcLogWarn);

        //关闭DebugLogger
        AlivcSdkCore.setDebugLoggerLevel(AlivcSdkCore.AlivcDebugLoggerLevel.AlivcDLClose);
        //开启自己的Logger输出到文件
        long time = System.currentTimeMillis();
        // Each call logs to a new file under the app's external "Log" directory, named with the
        // current time in milliseconds.
        AlivcSdkCore.setLogPath(SampleApplication.getIntance().getExternalFilesDir("Log").getAbsolutePath() + "/log_"
                + time + ".log");

        //初始化特效资源
        EffectService.setAppInfo(SampleApplication.getIntance().getResources().getString(R.string.app_name),
                SampleApplication.getIntance().getPackageName(),
                "7.2.28",
                70228L);
    }

    public static void initPush() {
        // 初始化组件
        XPush.init(SampleApplication.getIntance());
        // 关闭调试模式
        XPush.debug(false);
        // XPush.init and debug(false) run on the caller's thread. The queued task sets up the push
        // client, installs a dispatcher bound to CustomPushReceiver on API 26 and above, and calls
        // register after both.
        ThreadManager.getInstance().submit(() -> {
            PushPlatformUtils.initPushClient(SampleApplication.getIntance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 通知渠道创建的适配
                XPush.setIPushDispatcher(new Android26PushDispatcherImpl(CustomPushReceiver.class));
            }
            XPush.register();
        });
    }

}
