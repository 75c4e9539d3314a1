/*
 * Holds the app's shared constants in nested static classes: an endpoint string, integer codes,
 * key strings, mutable runtime app state, storage paths with date patterns, and dictionary type
 * keys. The only logic is static initialisation: APP reads the device release and model from Build
 * when first loaded, and STRING builds its directories from the external storage root the same
 * way. CODE, KEY, TYPE_CODE and the final String fields are compile-time constants, so callers
 * compile them in, and changing a value means rebuilding every user. The non-final APP and STRING
 * fields are plain mutable statics shared by all code in the process, with no synchronisation
 * around reads or writes.
 */
package com.lanvilix.veldara.module.study.utils;

import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * Description: 域名服务器以及一些常量类
 */
public class C {

    //http/https跳转
    public static class URL {
        /**
         * Being a static final String set from a literal, this address is copied into each caller
         * at compile time, so editing it here only takes effect in code that is recompiled.
         */
        public static final String URL_IMAGE_VERIFY = "http://cs.clinic.example/api/base/sms_api/f/get_image_verify";
    }

    //请求码/返回码
    public static class CODE {
        /**
         * Values from 500 through 559 run without gaps. Later groups use 601 to 609 and 640 to
         * 733, which leaves 560 to 600 and 610 to 639 unused. Every value in CODE is distinct, and
         * anything that tells codes apart by number depends on that, so a new constant needs a
         * number not already taken.
         */
        public static final int DINGSHI_OPEN_REQUESTCODE = 500;  //定时开
        public static final int DINGSHI_CLOSE_REQUESTCODE = 501;  //定时关

        /**
         * The feature codes begin directly after the two timer codes. From here to 559 each line
         * adds one to the previous value, so inserting a line in the middle means renumbering
         * every line after it.
         */
        public static final int COLLECT_SUCCESS = 502;
        public static final int SUPPLIER_SELECTED = 503;
        public static final int MEDICINE_TYPE_SELECTED = 504;
        public static final int SUPPLIER_CHANGE = 505;
        public static final int CAR_CHANGE_ADD = 506;//增
        public static final int CAR_CHANGE_MINUS = 507;//减
        public static final int CAR_CHANGE_DEL = 508;//删
        public static final int CAR_CHANGE_ALL = 509;//标记修改
        public static final int CAR_CHANGE = 510;//修改状态
        public static final int CAR_BUY = 511;//确定购买
        public static final int SELECT_DRAFT = 512;//草稿弹框选择
        public static final int PRICE_CHANGE_ALL = 513;//药品价格修改
        public static final int PRICE_PRICE_CHANGE = 514;//药品价格修改价格加减
        public static final int HISTORY_SELECT_CHANGE = 515;//选择画药方－条目改变 价格
        public static final int HISTORY_RECORD_CHANGE = 516;//历史记录不能点击后的全部取消选择
        public static final int CAR_CLEAN = 517;//清空购物车
        public static final int COLLECT_SUCCESS_TWO = 518;//从模板开处方收藏成功
        public static final int SELECTE_CAMERA = 519;//相机
        public static final int SELECTE_PHOTO = 520;//相册
        public static final int SELECTE_TAKE_PHOTO = 521;//拍照
        public static final int CIRCLLE_MESSAGE_CHANGE = 522;//朋友圈个人资料
        public static final int CIRCLLE_CLICK_IMG = 523;//朋友圈个人资料图片点击 查看大图
        public static final int CIRCLLE_CLICK_ITEM = 524;//朋友圈个人资料图片点击
        public static final int ADD_SELECT_THEME = 525;//从我的发送页面添加选题
        public static final int GO2ADDPATIENT = 526;//添加新的患者
        public static final int CAR_SELL_DRUGS = 527;//卖药员购药
        public static final int SELECT_TYPEINFO_KESHI = 528;//选择最小分类之后
        public static final int GET_SUPPLIER_LIST = 529;//获取药品供应商list数据更新
        public static final int STOCK_CHANGE_ALL = 530;//药品批次修改
        public static final int SUCCESS_FAYIAN = 531;//订单付款成功界面
        public static final int SYSTEM_MESSAGE_CHANGE = 532;//系统消息处理成功
        public static final int CAR_BUY_SUCCESS = 533;//订单付款成功界面
        public static final int GO_TO_PLAY = 534;//跳转支付页

        public static final int CHANGE_LOCATION_NUMBER = 535;//定制首页商品数量
        public static final int SELECT_TIME = 536;//选择出库日期
        public static final int SELECT_TIME_FINISH = 537;//选择出库日期完毕
        public static final int SELECT_TIME_CHANGE = 538;

        public static final int SUCCESS_STOCK = 539;//出入库成功后刷新

        public static final int CHANGE_PURCHASE_PRICE = 540;//进货价修改数据
        public static final int DELE_PRESCRIPTION_RECORD_ITEM = 541;//删除处方流转记录
        public static final int CLICK_COLLECT_CIPHER_PRESCRIPTION = 542;//收藏处方详情点击
        public static final int STUDY_SHOW_COMMENT = 543;//展示弹框输入
        public static final int YIAN_SHOW_TAB = 544;
        public static final int DELET_RECEPTION_FRAGMENT_ITME = 545;//删除接收客户处方
        public static final int PAY_RECEPTION_FRAGMENT_ITME = 546;//支付接收客户处方
        public static final int PRINT_SHARE_ORDER_RECORD = 547;//打印详情
        public static final int VIDEO_ORDER_PAY_SUCCESS = 548;//视频订单支付成功
        public static final int PAY_OPEN_PERSCRIPTION_ORDER = 549;//支付处方
        public static final int PAY_OPEN_PERSCRIPTION_ORDER_SUCCESS = 550;//支付成功需要刷新
        public static final int PUT_IN_STORAGE = 551;//入库拆包
        public static final int VIDEO_SELECT_PLAY = 552;//视频播放完成
        public static final int VIDEO_COMMENT_SUCCESS = 553;//评论成功
        public static final int VIDEO_V_PAY_SUCCESS = 554;//支付（章）处方成功刷新页面
        public static final int ONLINE_CHANGE_STATUS_NUM = 555;//修改Im头部问诊状态
        public static final int ONLINE_GO_PRESCRIPTION_DETAIL = 556;//修改Im头部跳转处方页
        public static final int ONLINE_ORDER_2PAY = 557;//网络问诊撤销处方
        public static final int GO_TO_ORG_AUT = 558;//机构认证提交成功
        public static final int CLEARS_CURRENT_USER_INFORMATION = 559;//清登录用户信息
        /**
         * From here the values stop ascending. They run 642 to 647, then 641, 640 and 609 down to
         * 601, and then 651, 652 and 648 to 650. The number identifies each code, not its place in
         * the list, so check the values before assuming a number is free.
         */
        public static final int ORG_VERSION__PAY_SUCCESS = 642;//机构版支付成功
        public static final int DOCTOR_AUTH_SUBMIT_SUCCESSFULLY = 643;//医师认证提交成功
        public static final int MED_CLEAN_PAGE_UPDATE = 644;
        public static final int SELL_DRUGS_SELECT_PATIENT = 645;//卖药选择患者
        public static final int SELL_DRUGS_ADD_PATIENT = 646;//卖药添加患者
        public static final int SHOP_ORDER_KEYWORK_SEARCH = 647;//商城订单关键字搜索
        public static final int SHOP_ORDER_REFUND_SUCCESS = 641;//非实物退款成功
        public static final int ONLINE_VISITS_MESSAGE_TAB_CHANGE = 640;//问诊门店 0未购买 1为immessage 2为existsViewpointForm 3为问诊表弹框
        public static final int ONLINE_VISITS_HOME_MESSAGE_CLEAN = 609;//问诊首页消失
        public static final int ONLINE_VISITS_ONLINE_LIST_REFRESH = 608;//问诊列表刷新
        public static final int ONLINE_MESSAGE_TIPS = 607;//问诊列表小红包
        public static final int GO_TO_USER_AUTHENTICATION = 606;//跳转个人认证
        public static final int SHOP_CAR_TO_PAYED = 605;//跳转购物车结算
        public static final int SHOP_CAR_ADD_SPEC_GOODS = 604;//跳转购物车加入商品数据
        public static final int SHOP_CAR_GOODS_SELECTED = 603;//加入商品选中
        public static final int SHOP_CAR_NUM_CHANG = 602;//商品数量修改
        public static final int SHOP_CAR_ADD_SUCCESS = 601;//加入商品成功
        public static final int SHARE_PHARMACY_STOCK_UNLOCK = 651;//云库存解锁
        public static final int LIVE_PAY_COMPLETE = 652;//直播订单完毕
        public static final int ONLINE_VISITS_MESSAGE_REMIND = 648;//消息提醒界面
        public static final int ONLINE_VISITS_MESSAGE_REMIND_SEND = 649;//消息提醒界面
        public static final int ONLINE_VISITS_MESSAGE_REMIND_REMOVE = 650;//消息提醒界面

        /**
         * 654 is listed before 653. From 655 on, each line again adds one, up to the block end at
         * 733.
         */
        public static final int HISTORY_OF_PRESCRIPTION = 654;//补货功能
        /**
         * By their inline comments, 653 through 672 name feature areas rather than events. They
         * share one numbering space with the event codes, so no area may reuse an event's number.
         */
        public static final int PRESCRIPTION = 653;//处方领域
        public static final int AGREEMENT_ON_THE_PRESCRIPTION = 655;//约定开处方客户
        public static final int SELL_DRUGS = 656;//卖药
        public static final int CASHIER = 657;//收银台
        public static final int PHARMACY_MANAGEMENT = 658;//药房管理
        public static final int THE_DISPENSING_MANAGEMENT = 659;//调剂管理
        public static final int ENTERS_SELLS_SAVES = 660;//进销存

        public static final int DRUG_WAREHOUSE = 661;//药品仓库模块
        public static final int SUPPLIER_MAINTENANCE = 662;//供应商维护
        public static final int USER_MANAGEMENT = 663;//用户管理
        public static final int SHARE_PHARMACY_MANAGEMENT = 664;//共享药房
        public static final int ONLINE_INQUIRY = 665;//网络问诊
        public static final int SHOPPING_MALL = 666;//商城
        public static final int ONLINE_VIDEO = 667;//视频中心
        public static final int ONLINE_MEETING = 668;//会议中心
        public static final int ONLINE_LIVE = 669;//直播中心
        public static final int OUTSIDE_ADDRESS = 670;//异地购药
        public static final int INTELLIGENT_ANALYSIS = 671;//智能分析中心
        public static final int LEARNING_CENTER = 672;//学习计划
        public static final int VERSION_UPDATA_SUCCESS = 673;//版本更新
        public static final int QR_CODE_SUCCESS = 674;//扫一扫完成
        public static final int THE_COURSE_OF_MANAGEMENT = 675;//课程管理
        public static final int DRUG_TYPE_SWITCH = 676;//卖药－药品类型切换
        public static final int PHONE_CODE_SUCCESS = 677;//获取手机验证码成功
        public static final int DEL_PATIENT_SUCCESS = 678;//删除卖药员患者成功
        public static final int QR_CODE_CHECK_SUCCESS = 679;//考试扫二维码签到成功
        public static final int COURSE_TYPE_CHANGE_SUCCESS = 680;//开设课程修改分类成功
        public static final int COURSE_SERVICE_ADD_SUCCESS = 681;//开设课程添加老师成功
        public static final int COURSE_PACKAGE_CHANGE_SUCCESS = 682;//开设课程课程包选择成功
        public static final int COURSE_PACKAGE_SERVICE_CHANGE_SUCCESS = 683;//开设课程课程包服务选择成功
        public static final int COURSE_PACKAGE_SERVICE_LOAD_SUCCESS = 684;//开设课程课程包服务加载成功
        public static final int COURSE_SERVICE_OPAN_SUCCESS = 685;//开设课程加载成功
        public static final int COURSE_SAVE_SUCCESS = 686;//添加开设课程成功

        public static final int MEDSTORE_AUTH_SUCCESS = 687;//商城认证提交成功
        public static final int MEDSTORE_SHOPING_CAR_DATA_CHANGE = 688;//加入商品失败后修改数量问题
        public static final int MEDSTORE_SHOPING_CAR_GOODS_SELECTED = 689;//加入商品购物车页面返回修改
        public static final int MEDSTORE_SHOPING_CANCAL_OLDER_SUCCESS = 690;//取消订单
        public static final int MEDSTORE_SHOP_CHANGE_ACTION_SUCCESS = 691;//商城活动修改以后刷新
        public static final int RECEIVE_COUPON_SUCCESS = 692;//优惠券领取成功刷新优惠券列表
        public static final int MED_SHOP_MALL = 693;//实物跳转
        public static final int MEDSTORE_ORDER_COMMENT_SUCCESS = 694;//订单评价成功
        public static final int MEDSTORE_CAR_BUY_SUCCESS = 695;//购物车界面购买成功
        public static final int MEDSTORE_ORDER_NOPAY_TIME_END = 696;//实物确认界面支付超时
        public static final int SELECT_MEDICINE_TO_ADD = 697;//选择药品添加
        public static final int GO_TO_THE_CERTIFICATION = 698;//去认证旋转操作
        public static final int PRESCRIPTION_SELECT_PATIENT = 699;//选择常用患者赋值
        public static final int SIGN_IN_SUCCESSFULLY = 700;//积分签到
        public static final int CHANGE_PHONE_SUCCESSFULLY_GET_USERINFO = 701;//更换手机号成功后获取用户信息

        public static final int ADD_SUB_BRANCH = 702;//添加分店
        public static final int UPDATA_ORGINFO_SUCCESS = 703;//创建店铺成功
        public static final int SEND_INQUIRY_ISSUE_MESSAGE = 704;//发送问题消息成功
        public static final int SEND_COURSE_MESSAGE = 705;//发送课程信息
        public static final int SEND_INVITE_MESSAGE = 706;//发送邀请信息
        public static final int SEND_CLOSE_ONLINE_MESSAGE = 707;//问诊关闭消息
        public static final int SEND_SHOW_FAST_REPLY_MESSAGE = 708;//住院问诊展示快捷回复
        public static final int SEND_OPAN_COURSE_MESSAGE = 709;//发送开放课程消息
        public static final int SHOW_ORG_AUT_POPUP = 710;//展示机构认证弹框
        public static final int EDIT_PATIENTS_INFO_SUCCESS = 711;//修改患者信息，更新缓存
        public static final int YI_AN_LIKE_SUCCESS = 712;//医案点赞
        public static final int YI_AN_UNLIKE_SUCCESS = 713;//医案点赞取消
        public static final int ONLINE_VISITS_INVITE = 714;//邀请其他医师会诊
        public static final int ONLINE_VISITS_AUTH_DOCTOR = 715;//开放会诊权限
        public static final int ONLINE_VISITS_REAUTH = 716;//重新认证
        public static final int MANUFACTURER_SELECTED = 717;//生产厂家选中成功，更新到开处方界面
        public static final int CAR_SELL_DRUGS_jiSHU = 718;//技术员购药
        public static final int CHECK_PRESCRIPTION_FINISH = 719;//审方提交结束
        public static final int EVENT_REFRESH_WAITP_RESCRIPTION_LIST = 720;//刷新客户处方待审核
        public static final int EVENT_REFRESH_COMPLETE_RESCRIPTION_LIST = 721;//刷新客户已完成
        public static final int EVENT_REFRESH_RECEIVING_RESCRIPTION_LIST = 722;//刷新客户处方待接收

        public static final int CHANGE_PROCESS = 723;//刷新照方流程
        public static final int CHANGE_ADDRESS = 724;//修改收货地址
        public static final int GOTOHISTORYPAGE = 725; //跳转到历史页面
        public static final int verification_purchase_num = 726; //校验购买数量
        public static final int MODIFY_SUCCESS = 727; //修改成功

        public static final int SELL_DRUGS_CHECK_SUCCESS = 728;
        public static final int GO_TO_NEWS_RECOMMEND = 729;//跳去咨询推荐页面

        public static final int UPDATA_PATIENT = 730;//更新新建后插
        public static final int SHOW_NPS = 731;//展示nps
        public static final int NEW_ADD_PATIENT = 732;//添加新的患者
        /**
         * 733 is the highest code in use, so the next free number above the range is 734.
         */
        public static final int CLEAN_SEARCH_KEY_WORLD = 733;//清楚搜索关键字
    }

    //key
    public static class KEY {
        /**
         * This is a key name. APP.ENTERPRISE_UID further down is a different, mutable field with
         * the same simple name, so always qualify the field with its nested class.
         */
        public static final String ENTERPRISE_UID = "enterprise_uid";
        public static final String DEV_ID = "dev_id";
        public static final String USER_IS_EXPERT = "user_is_expert";
        public static final String IM_ONLINE_STATUS = "im_online_status";//网络问诊状态
        public static final String IM_ONLINE_PATIENT_INFO = "patient";//网络问诊患者信息
        public static final String USER_APP_LIST = "user_app_list";//用户绑定APP权限集合
        public static final String USER_PRIVACY_AGREEMENT = "user_privacy_agreement";//隐私协议
    }

    //APP基本信息
    public static class APP {
        //开发模式
        public static boolean DEBUG = true;

        /**
         * These fields are not final and start empty, so they read as empty strings until some
         * code assigns them.
         */
        public static String VERSION_NAME = "";
        public static String VERSION_NAME_HARDWARE = "";//硬件名字
        public static String VERSION_NEW_HARDWARE = "180828";
        /**
         * An int static with no initialiser defaults to 0. VERSION_CODE, SCREEN_WIDTH and
         * SCREEN_HEIGTH therefore read 0 until set, and dividing by either screen size before
         * assignment throws ArithmeticException.
         */
        public static int VERSION_CODE;//用于版本core
        public static int SCREEN_WIDTH;//屏幕宽度
        public static int SCREEN_HEIGTH;//屏幕高度
        public static final String OS_SYSTEM = "android";
        /**
         * Copied from Build once, when the APP class is first initialised. Being final, they keep
         * those values for the life of the process.
         */
        public static final String RELEASE = Build.VERSION.RELEASE;
        public static final String MODEL = Build.MODEL;
        public static String ACCOUNT = "";//账号(注册账号区别于手机账号)
        public static String UUID = "";//设备号
        public static String PASSWORD = "";//登录密码
        public static final String APP = "app";
        //硬件机构标记
        public static boolean YINGBIQI_STATE = false;
        /**
         * Both hardware flags start false and are not final, so any code that sets one changes
         * what every reader sees.
         */
        public static boolean ZHIBIQI_STATE = false;

        /**
         * This is a fixed name string, separate from the mutable UUID field above, and it keeps
         * its value whatever UUID is set to.
         */
        public static final String APP_UUID = "Unique_serial_number";

        /**
         * The temperature is kept as a String, so any numeric comparison has to parse it first.
         */
        public static String TEMPERATURE_MACHINE = "99";//当前体温
        public static String ENTERPRISE_UID = "";
        public static String AUTO_REFUND = "";
    }

    //常用字符串
    public static class STRING {
        //APP路径
        public static String PACKAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "ATA" + File.separator;
        /**
         * Appending the File object directly uses its toString, which is the path as stored, while
         * PACKAGE_PATH calls getAbsolutePath. Given an absolute storage root, both give the same
         * prefix, and this path adds one more LLL directory. DIR_IMG, DIR_DB and DIR_LOG below are
         * built from PACKAGE_PATH once, during class initialisation in textual order. Assigning
         * PACKAGE_PATH later leaves them on the old root. For example, with a root of /sdcard,
         * DIR_LOG becomes /sdcard/ATA/log/.
         */
        public static String PATH_PACKAGE_ = Environment.getExternalStorageDirectory() + File.separator + "ATA" + File.separator + "LLL" + File.separator;
        //图片路径
        public static String DIR_IMG = PACKAGE_PATH + "image" + File.separator;
        //数据库路径
        public static String DIR_DB = PACKAGE_PATH + "data" + File.separator;
        //日志保存路径
        public static String DIR_LOG = PACKAGE_PATH + "log" + File.separator;
        //日期格式
        public static String DATA_TIME = "yyyy-MM-dd/HH:mm:ss";
        /**
         * In date-pattern letters, SSS adds three-digit milliseconds, so two stamps made in the
         * same second still differ unless they fall in the same millisecond.
         */
        public static String DATA_TIME2 = "yyyyMMdd-HHmmss-SSS";
        /**
         * This pattern produces six digits, a two-digit year then month then day, with no
         * separators and no time.
         */
        public static String DATA_TIME3 = "yyMMdd";
    }

    //常量
    public static class CONSTANTS {

    }

    //字典类型
    public static class TYPE_CODE {
        /**
         * Each value is a dictionary type key. The strings don't always follow the constant names:
         * FREQUENCY_ZYKL holds kl_frequency and MC_STORE_HOME_KEYWORD holds home_keyword. When
         * searching for where a key is used, search for the string as well as the name.
         */
        public static final String ZLTYPE = "zltype";//证类
        public static final String FREQUENCY_ZYYP = "zyyp_frequency";//中药饮片频次
        public static final String UNIT_SMALL_ZYYP = "zyyp_small_unit";//中药小单位剂量
        public static final String UNIT_LARGE_ZYYP = "zyyp_large_unit";//中药大单位剂量
        public static final String DOSAGE_FORM = "dosage_form";//西药成药剂型
        public static final String FREQUENCY_CY = "cy_frequency";//西药成药使用频次
        public static final String USAGE_CY = "cy_usage";//西药成药用法（途径）
        public static final String FREQUENCY_ZYKL = "kl_frequency";//中药颗粒频次
        public static final String USAGE_ZYYP = "zyyp_usage";//中药饮片用法
        public static final String USAGE_ZYKL = "kl_usage";//中药颗粒用法
        public static final String ANDROID_NPS_ID = "android_nps_id";//nps调查的问卷id
        public static final String FREQUENCY_LC = "lc_frequency";//理疗频次

        public static final String USAGE_SHUYE = "shuye_usage";//输液用法
        public static final String FREQUENCY_SHUYE = "cy_frequency";//输液频次
        public static final String DOSAGE_FORM_shuye = "shuye_dosage_form";//输液剂型

        public static final String DOSAGE_FORM_UNIT_SHUYE = "shuye_dosage_form_unit";//输液剂量单位
        /**
         * Without the shuye_ prefix, this is the general counterpart of DOSAGE_FORM_UNIT_SHUYE
         * above.
         */
        public static final String DOSAGE_FORM_UNIT = "dosage_form_unit";

        public static final String EXPRESS = "express";//常用快递类型
        public static final String DEPARTMENT = "department";
        public static final String MC_STORE_HOME_KEYWORD = "home_keyword";//弹题卖药网商城关键字
        public static final String MC_STORE_SHOW_TYPE = "mc_store_show_type";//弹题卖药网商城分类展示类型
        public static final String MC_STORE_ENTERPRISE_TYPE = "enterprise_type";//商城企业类型
        public static final String TAKE = "take";
        public static final String REFUND_REASON = "refund_reason";//退款原因

        public static final String ILLNESS_REASON = "illness_reason";//分析病因


        public static final String ILLNESS_RESULT = "illness_result";//分析病机
        public static final String CLINIC_TYPE = "clinic_type";
        public static final String ILLNESS_TREATMENT = "illness_treatment";//分析治法
        public static final String PROFESSIONAL_TITLES = "professional_titles";//职称
        public static final String CLINIC_ONLINE_MONEY = "clinic_online_money";//会诊金额

        public static final String DOCUMENT_TYPE = "document_type";
        /**
         * Like every TYPE_CODE member, this is a compile-time String constant, so renaming the key
         * here takes effect only in code that is recompiled.
         */
        public static final String PRESCRIPTION_KESHI = "prescription_keshi";//处方科室
    }
}
