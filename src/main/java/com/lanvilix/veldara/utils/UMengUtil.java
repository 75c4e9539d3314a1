/*
 * Configures the analytics and share SDK and forwards page and session events to MobclickAgent.
 * preInit and init set up UMConfigure with the build's channel; ThirdSdkAgent.initSDK calls them
 * in that order in one background task. Every event method returns at once when APPUtil.isDebug()
 * is true and swallows any exception the SDK throws, so tracking never interrupts the caller.
 */
package com.lanvilix.veldara.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.leon.channel.helper.ChannelReaderUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

public class UMengUtil {
    public static void preInit(Application ctx) {
        String umengChannel = ChannelReaderUtil.getChannel(ctx);
        // ChannelReaderUtil supplies the channel packed into the build, with "umeng" used when it
        // is empty. init repeats the same rule, so both calls report one channel.
        String showUmengChannel = TextUtils.isEmpty(umengChannel) ? "umeng" : umengChannel;
        UMConfigure.preInit(ctx, "YOUR_UMENG_APP_KEY", showUmengChannel);
    }
    /**
     * 初始化common库
     * 参数1:上下文
     * 参数2:【友盟+】 AppKey
     * 参数3:【友盟+】 Channel
     * 参数4:设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机
     * 参数5:Push推送业务的secret
     */
    public static void init(Application ctx) {
        // Logging is switched off before init, and the last init argument passes an empty push
        // secret.
        UMConfigure.setLogEnabled(false);
        String umengChannel = ChannelReaderUtil.getChannel(ctx);
        String showUmengChannel = TextUtils.isEmpty(umengChannel) ? "umeng" : umengChannel;
        UMConfigure.init(ctx, "YOUR_UMENG_APP_KEY", showUmengChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);           //设置页面收集模式,MobclickAgent.PageMode.AUTO：自动统计页面
        UMShareConfig config = new UMShareConfig();
        // Share settings go to the UMShareAPI instance for this context, and then the share
        // platform app id and FileProvider authority are registered.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(ctx).setShareConfig(config);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.tencent.sample2.fileprovider");

    }






    /**
     * 在Activity的每一个页面 & 每一个Fragment的onResume函数中调用
     */
    public static void onResume(Context context) {
        if(APPUtil.isDebug()){
            return;
        }
        try{
            MobclickAgent.onResume(context);
        }catch (Exception e){

        }
    }

    /**
     * 在Activity的每一个页面 & 每一个Fragment的onPause函数中调用
     */
    public static void onPause(Context context) {
        if(APPUtil.isDebug()){
            return;
        }
        try{
            MobclickAgent.onPause(context);
        }catch (Exception e){

        }
    }


    /**
     * 页面开始统计
     */
    public static void onPageStart(String page_name) {
        if(APPUtil.isDebug()){
            return;
        }
        try{
            MobclickAgent.onPageStart(page_name);
        }catch (Exception e){

        }
    }


    /**
     * 页面结束统计
     */
    public static void onPageEnd(String page_name) {
        if(APPUtil.isDebug()){
            return;
        }
        try{
            MobclickAgent.onPageEnd(page_name);
        }catch (Exception e){

        }
    }

    /**
     * 调用页面统计，在Activity的onResume方法中进行调用
     */
    public static void onPageStart(Context context,String pageName) {
        // The Context overloads pair page and session calls: this one starts the named page and
        // then resumes the session, while onPageEnd(Context, String) ends the page before pausing.
        if(APPUtil.isDebug()){
            return;
        }
        try{
            MobclickAgent.onPageStart(pageName);
            MobclickAgent.onResume(context);
        }catch (Exception e){

        }
    }


    /**
     * 调用页面统计，在Activity的onPause方法中进行调用
     */
    public static void onPageEnd(Context context,String pageName) {
        if(APPUtil.isDebug()){
            return;
        }
        try{
            MobclickAgent.onPageEnd(pageName);
            MobclickAgent.onPause(context);
        }catch (Exception e){

        }
    }


}
