/*
 * Central static configuration. It holds, per backend service, a five-entry table of base
 * addresses indexed by environment, plus the currently selected address for each. The first static
 * block selects index 0, and reSetUrl switches every service to another index at once. Four of the
 * services let a JVM system property replace the table value. The file also keeps parallel display
 * tables for the home module grid and the personal menu, a lazily read application name, and a
 * list built from homeDataArr. Static initialisers run in textual order, so homeDataArr exists
 * before the second static block reads it.
 */
package com.lanvilix.veldara.config;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.Random;

public class ConfigDatas{

    /**
     * Every BASE_URL_* table has five entries and shares one index order with the others, so a
     * single index picks a matching environment for every service; the paired scalar holds the
     * address currently in use.
     */
    public static String[] BASE_URL;
    public static String URL ;

    public static String[] BASE_URL_IM_LOGINSERVER;
    public static String URL_IM_LOGINSERVER ;

    public static String[] BASE_URL_WEB_SIGNIN;
    public static String URL_WEB_SIGNIN ;

    public static String[] BASE_URL_WEB;
    public static String URL_WEB ;

    public static String[] BASE_URL_ZERO_PURCHASE;
    public static String URL_WEB_ZERO_PURCHASE ;

    public static String[] BASE_URL_SHARE_REGISTER;
    public static String URL_SHARE_REGISTER ;

    /**
     * Each entry packs a label and its unit into one string, separated by a comma.
     */
    public static String[] dataNameArr = {
            "新增患者,人",
            "初诊患者,人",
            "复诊患者,人",
            "门诊数量,次",
            "处方数量,张",
            "直接售药,次",
            "实收金额,元",
            "待收金额,元",
            "欠款金额,元",
    };


    /**
     * Same label-comma-unit format as dataNameArr; these two entries seed homeDataList at the end
     * of the class.
     */
    public static String[] homeDataArr = {
            "今日患者数,位",
            "今日实收金额,元",
    };

    public static String[] BASE_URL_MALL_PROCUREMENT;
    public static String URL_MALL_PROCUREMENT;

    public static String[] BASE_URL_AI;
    public static String URL_AI;

    static{
        // The inline comments name each environment by position, and the static block below uses
        // index 0 as the default.
        BASE_URL = new String[]{
                "http://api.clinic.example/",//线上
                "http://api2.clinic.example/",//预发布
                "http://cde.api.clinic.example/",//测试后台
                "http://test.api.clinic.example/",//测试
                "http://dev.api.clinic.example/"//开发
        };
        BASE_URL_WEB = new String[]{
                "http://pc.clinic.example/",//线上
                "http://pc.clinic.example/",//预发布
                "http://pc.clinic.example/",//测试后台
                "http://test.pc.clinic.example/",//测试
                "http://dev.pc.clinic.example/"//开发
        };
        // Unlike the API and web tables, these addresses end at the port with no trailing slash,
        // so any path appended to them must supply its own leading slash.
        BASE_URL_IM_LOGINSERVER = new String[]{
                "http://im.clinic.example:8088",
                "http://im.clinic.example:8088",
                "http://im.clinic.example:8088",
                "http://test.api.clinic.example:8088",
                "http://test.api.clinic.example:8088"
        };
        BASE_URL_WEB_SIGNIN = new String[]{
                "https://apps.clinic.example/index.html#/luckDraw?from=app",//线上
                "https://apps.clinic.example/index.html#/luckDraw?from=app",//预发布
                "https://apps.clinic.example/index.html#/luckDraw?from=app",//测试后台
                "http://test.app.clinic.example/index.html#/luckDraw?from=app",//测试
                "http://dev.pc.clinic.example/"//开发
        };
        BASE_URL_ZERO_PURCHASE = new String[]{
                "http://apps.clinic.example/doctorReg/#/zeroShare?goodsId=",//线上
                "http://apps.clinic.example/doctorReg/#/zeroShare?goodsId=",//预发布
                "http://apps.clinic.example/doctorReg/#/zeroShare?goodsId=",//测试后台
                "http://test.wxbind.clinic.example/clinic_share1.html#/zeroShare?goodsId=",//测试
                "http://dev.pc.clinic.example/"//开发
        };
        BASE_URL_SHARE_REGISTER = new String[]{
                "http://apps.clinic.example/share/#/pages/index/index?from=app",//线上
                "http://apps.clinic.example/share/#/pages/index/index?from=app",//预发布
                "http://apps.clinic.example/share/#/pages/index/index?from=app",//测试后台
                "http://test.app.clinic.example/share/#/pages/index/index?from=app",//测试
                "http://dev.pc.clinic.example/"//开发
        };
        BASE_URL_MALL_PROCUREMENT = new String[]{
                "http://p.clinic.example/#/pages/index/lodding?from=app",//线上
                "http://p.clinic.example/#/pages/index/lodding?from=app",//预发布
                "http://p.clinic.example/#/pages/index/lodding?from=app",//测试后台
                "http://test.miniweb.clinic.example/#/pages/index/lodding?from=app",//测试
                "http://test.miniweb.clinic.example/#/pages/index/lodding?from=app",//开发
        };
        // All five entries are identical, so reSetUrl leaves URL_AI unchanged whatever index it is
        // given.
        BASE_URL_AI = new String[]{
                "http://203.0.113.35:8083",
                "http://203.0.113.35:8083",
                "http://203.0.113.35:8083",
                "http://203.0.113.35:8083",
                "http://203.0.113.35:8083",
        };
        // The system properties veldara.url / veldara.url.im / veldara.url.ai / veldara.url.share point the app at other servers (e.g. loopback stand-ins).
        URL = System.getProperty("veldara.url", BASE_URL[0]);
        // The web, sign-in, zero-purchase and procurement addresses never consult a system
        // property and always take the table value; only the API, IM, share and AI addresses can
        // be overridden.
        URL_WEB = BASE_URL_WEB[0];
        URL_IM_LOGINSERVER = System.getProperty("veldara.url.im", BASE_URL_IM_LOGINSERVER[0]);
        URL_WEB_SIGNIN = BASE_URL_WEB_SIGNIN[0];
        URL_WEB_ZERO_PURCHASE = BASE_URL_ZERO_PURCHASE[0];
        URL_SHARE_REGISTER = System.getProperty("veldara.url.share", BASE_URL_SHARE_REGISTER[0]);
        URL_MALL_PROCUREMENT = BASE_URL_MALL_PROCUREMENT[0];
        URL_AI = System.getProperty("veldara.url.ai", BASE_URL_AI[0]);
    }

    public static void reSetUrl(int type){
        if(type < 0 || type > 4) return;
        URL = System.getProperty("veldara.url", BASE_URL[type]);
        URL_WEB = BASE_URL_WEB[type];
        URL_IM_LOGINSERVER = System.getProperty("veldara.url.im", BASE_URL_IM_LOGINSERVER[type]);
        URL_WEB_SIGNIN = BASE_URL_WEB_SIGNIN[type];
        URL_WEB_ZERO_PURCHASE = BASE_URL_ZERO_PURCHASE[type];
        URL_SHARE_REGISTER = System.getProperty("veldara.url.share", BASE_URL_SHARE_REGISTER[type]);
        URL_MALL_PROCUREMENT = BASE_URL_MALL_PROCUREMENT[type];
        URL_AI = System.getProperty("veldara.url.ai", BASE_URL_AI[type]);
    }

    /**
     * The empty string marks the name as not yet loaded; getAppName fills it on first use.
     */
    public static String APP_NAME = "";

    public static String getAppName(){
        // This is a reference comparison against the same interned literal used in the
        // initialiser, so it stays true only until the first assignment replaces that object.
        if(APP_NAME == ""){
            APP_NAME = APPUtil.getString(SampleApplication.getIntance(), R.string.app_name);
        }
        return APP_NAME;
    }

    /**
     * Always returns the empty string.
     */
    public static String getContent(){
        return "";
    }

    /**
     * The homeModel* arrays are parallel and each has 19 entries, so one index describes one
     * module across all of them. For example, index 4 has tag "cashier", classify 2, id 8, top
     * true and drawable ic_work_shouygl. Adding, removing or reordering a module means editing
     * every one of these arrays at the same position.
     */
    public static String[] homeModelNameArr = {
            "看病开方",
            "直接售药",
            "历史处方",
            "协定处方",
            "门诊收费",
            "药品信息",
            "采购管理",
            "入库管理",
            "库存盘点",
            "供应商管理",
            "员工账号",
            "尿检",
            "理疗管理",
            "共享药房",
            "药房发药",
            "在线接诊",
            "药优选",
            "分享赚钱",
            "门店管理",
    };


    public static String[] homeModelTag = {
            "prescription",
            "sell_drugs",
            "history_of_prescription",
            "agreement_on_the_prescription",
            "cashier",
            "pharmacy_management",
            "enters_sells_saves",
            "drug_warehouse",
            "drug_inventory",
            "supplier_maintenance",
            "staff_info_set",
            "patient_info",
            "the_course_of_management",
            "shared_medicine",
            "the_dispensing_management",
            "interrogation",
            "drug_store",
            "yi_share",
            "room_management",
    };


    /**
     * The classify values fall in 1..5 and group the modules. The id values are the numbers 1..19
     * each used once but in a different order, so an id is not the array position.
     */
    public static Integer[] homeModelClassifyArr = {1,1,1,1,2,4,3,3,4,3,5,1,1,3,2,1,3,5,5};

    public static Integer[] homeModelIdArr = {1,2,4,5,8,15,10,12,16,13,17,7,3,14,9,6,11,19,18};

    public static Boolean[] homeModelShowArr = {true,true,true,true,true,true,true,true,true,true,true,true,true,true,true,true,true,true,true};

    /**
     * Only indices 0, 1, 4 and 12 are marked true.
     */
    public static Boolean[] homeModelTopArr = {true,true,false,false,true,false,false,false,false,false,false,false,true,false,false,false,false,false,false};

    public static int[] homeModelImgSrcArr = {
            R.drawable.ic_work_kanbjz,   //看病开方
            R.drawable.ic_work_zhijieshouy,   //直接收验
            R.drawable.ic_work_lishichuf,   //历史处方
            R.drawable.ic_work_xiedcf,   //协定处方
            R.drawable.ic_work_shouygl,   //收验管理
            R.drawable.ic_work_yaofgl,   //药房管理
            R.drawable.ic_work_caiggl_line,   //采购管理
            R.drawable.ic_work_rukgl,   //入库管理
            R.drawable.ic_work_take_stock,   //库存盘点管理
            R.drawable.ic_work_gongys,   //供应商管理
            R.drawable.ic_work_yonghgl,   //用户管理
            R.drawable.ic_urine_test,   //尿检
            R.drawable.ic_work_liaocgl,   //理疗体贴管理
            R.drawable.ic_work_gxyf_line,   //共享药房
            R.drawable.ic_work_fygl,   //药房发药
            R.drawable.ic_work_zaixwz,   //在线问诊
            R.drawable.ic_work_yaoyx,   //药优选
            R.drawable.ic_work_yishare,   //医师共享
            R.drawable.ic_work_mendiangl,   //门店管理
    };


  /**
   * mySetNameArr, mySetShowArr and mySetImgSrcArr are parallel, with seven entries each, matched
   * by index.
   */
  public static String[] mySetNameArr = {
      "商城",
      "我的收藏",
      "我的评价",
      "医师认证",
      "商户认证",
      "我的奖品",
      "设置",

  };

  public static Boolean[] mySetShowArr = {true,true,true,true,true,true,true};

  public static int[] mySetImgSrcArr = {
      R.drawable.wode_shangc,   //商城
      R.drawable.wode_shouc,   //我的收藏
      R.drawable.wode_pingjia,   //我的评价
      R.drawable.wode_yishengr,   //医师认证
      R.drawable.wode_shanghurz,   //商户认证
      R.drawable.wode_liwu,   //我的奖品
      R.drawable.wode_shez,   //设置
  };

  /**
   * Returns a value from 0 to end-1 using a fresh Random on each call. Random.nextInt throws
   * IllegalArgumentException when end is zero or negative.
   */
  public static int getRandomNum(int end){
    Random random = new Random();

    return random.nextInt(end);
  }

    public static ArrayList<FunctionBean> homeDataList = new ArrayList<>();
    static{
        for (int i = 0; i <homeDataArr.length ;i++) {
            FunctionBean b = new FunctionBean(homeDataArr[i],0);
            homeDataList.add(b);
        }
    }

}
