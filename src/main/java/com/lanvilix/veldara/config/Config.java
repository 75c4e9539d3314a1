/*
 * Holds static app-wide constants, all fixed when the class initializes: display arrays read by
 * index, status lists used for membership checks, permission arrays, storage folders and web page
 * addresses.
 */
package com.lanvilix.veldara.config;

import android.os.Environment;

import com.lanvilix.veldara.utils.PermissionsHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * App constants: prescription type names, share platforms, permission groups, folders, the
 * order statuses of a running trip, and the rule/link pages (on ConfigDatas.URL_WEB).
 */
public class Config {

    /** 中药处方的三种剂型 */
    public static final String[] TYPE_PRESCRIPTION_CHINESE = {"中药饮片", "中药颗粒袋装", "中药颗粒瓶装"};

    /** 分享面板的平台 */
    public static final SHARE_MEDIA[] SHARE_DISPLAYS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};

    /** 会员等级名称, by rank */
    public static final String[] VIP_TYPE = {"普通会员", "白银会员", "黄金会员", "钻石会员"};

    /** 乘客进行中的订单状态 */
    public static final List<Integer> USER_STATUS = Arrays.asList(1, 2, 3, 4, 5, 9, 999);
    /** 司机进行中的订单状态 */
    public static final List<Integer> DRIVER_STATUS = Arrays.asList(2, 3, 10);

    /**
     * These reuse the PermissionsHelper arrays by reference, not as copies, so writing into an
     * element changes what both names see.
     */
    public static final String[] BASE_PERMISSION = PermissionsHelper.PERMISSION_BASE;
    public static final String[] USER_MAIN = PermissionsHelper.PERMISSION_USER_MAIN;
    public static final String[] NAVIGATION = PermissionsHelper.PERMISSION_NAVIGATION;

    /**
     * The folder paths are worked out once, at class initialization, from the external storage
     * root. Building a File creates nothing on disk, so callers must create the directories before
     * writing into them.
     */
    public static final File APP_FOLDER = new File(Environment.getExternalStorageDirectory(), "veldara");
    public static final File IMG_FOLDER = new File(APP_FOLDER, "image");
    public static final File CACHE_FOLDER = new File(APP_FOLDER, "cache");

    /**
     * Each page path is appended to ConfigDatas.URL_WEB exactly as written, with no separator
     * added, so the base must already end where a path can follow.
     */
    public static final String SHARE_AGENT_LINK = ConfigDatas.URL_WEB + "share/agent.html";
    public static final String CANCEL_RULE = ConfigDatas.URL_WEB + "rule/cancel.html";
    public static final String SHARE_DRIVER_LINK = ConfigDatas.URL_WEB + "share/driver.html";
    public static final String DRIVER_FAST_CAR_RULE = ConfigDatas.URL_WEB + "rule/driver_fast_car.html";
    public static final String DRIVER_PRIVATE_CAR_RULE = ConfigDatas.URL_WEB + "rule/driver_private_car.html";
    public static final String SHARE_USER_LINK = ConfigDatas.URL_WEB + "share/user.html";
    public static final String RECHARGE_RULE = ConfigDatas.URL_WEB + "rule/recharge.html";
    public static final String REGISTER_RULE = ConfigDatas.URL_WEB + "rule/register.html";
    public static final String USER_CASH_RULES = ConfigDatas.URL_WEB + "rule/user_cash.html";
    public static final String USER_FAST_CAR_RULE = ConfigDatas.URL_WEB + "rule/user_fast_car.html";
    public static final String USER_PRIVATE_CAR_RULE = ConfigDatas.URL_WEB + "rule/user_private_car.html";
    public static final String DRIVER_REGISTERED = ConfigDatas.URL_WEB + "rule/driver_registered.html";
    public static final String DRIVER_CASH_RULES = ConfigDatas.URL_WEB + "rule/driver_cash.html";
}
