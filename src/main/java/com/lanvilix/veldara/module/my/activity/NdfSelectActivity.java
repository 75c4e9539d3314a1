/*
 * Shows one patient's urinalysis home screen: a header built from the required Parcelable
 * "patientinfo" extra, a summary of test counts, and buttons for scanning, records, guides, help
 * pages and the shop. init picks a phone number for binding and fires two requests at once:
 * isBind, which stores a user token in the static USERTOKEN, and getUrinalysisCount, which either
 * loads the platform record list or, when a token exists, fetches remote counts through getcount.
 * A scan first checks the camera and the token, then starts ScanActivity for a result. The
 * returned record id flows through getdetails and insertNJDetil, after which the counts are
 * refreshed and NdfListActivity is opened. The count fields are shared by the network callbacks
 * and the click handler.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.bean.NJDetailBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyNjList;
import com.lanvilix.veldara.module.ndf.ScanActivity;
import com.lanvilix.veldara.module.patients.activity.NDFJaoChengAcitivity;
import com.lanvilix.veldara.module.patients.activity.NDFJieShaoAcitivity;
import com.lanvilix.veldara.module.patients.activity.WebActivity;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.veldara.module.shop.bean.ShopCarBean;
import com.lanvilix.veldara.module.shop.bean.ShopingCar;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CodeUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.NetRestClient;

import java.util.List;
import java.util.Random;

import lib.itkr.comm.event.BusProvider;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NdfSelectActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_title_left)
    TextView tv_title_left;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    /**
     * Static, so it is shared by every instance and outlives this screen; only isBind's success
     * callback writes it, and while it is null or empty the scan and record buttons refuse to
     * proceed.
     */
    public static String USERTOKEN;
    @BindView(R.id.headicon)
    ImageView headicon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.age)
    TextView age;
    //共检
    @BindView(R.id.tv_gongce)
    TextView tv_gongce;
    //正常
    @BindView(R.id.tv_zhengchang)
    TextView tv_zhengchang;
    //异常
    @BindView(R.id.tv_yichang)
    TextView tv_yichang;

    /**
     * Required: init finishes the activity when the extra is missing, so later methods can read it
     * without a null check.
     */
    private PatientsInfo patientsInfo;

    @Override
    protected int getView() {
        return R.layout.activity_ndf_select;
    }

    /**
     * gongceInt is the total shown on screen and also decides whether ll_item_root may open the
     * record list; getUrinalysisList and getcount both overwrite it.
     */
    private int gongceInt = 0;
    private int zhengchangInt = 0;
    private int yichangInt = 0;
    /**
     * The number sent to the bind request, which is either the patient's phone or the fallback
     * picked in init.
     */
    String patientsPhone;
    /**
     * Chooses the data source in getUrinalysisCount and is forwarded to NdfListActivity as the
     * "usePlatform" extra by createIntent.
     */
    boolean usePlatform = true;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("尿检");
        patientsInfo = getIntent().getParcelableExtra("patientinfo");
        if (patientsInfo == null) {
            // Returning here matters because every line below dereferences patientsInfo.
            finish();
            return;
        }

        // equals is called on the resource string, so a null sex does not throw; any value that
        // does not match, null included, gets the female icon.
        if (getString(R.string.uran_male).equals(patientsInfo.getSex())) {
            headicon.setBackgroundResource(R.drawable.headmale);
        } else {
            headicon.setBackgroundResource(R.drawable.headfemale);
        }
        name.setText(patientsInfo.getUserName());
        // Shows the raw patient phone, even when a fallback number is used below for binding.
        age.setText(APPUtil.getFormatBirthday(patientsInfo.getBirthday()) + "  " + patientsInfo.getPhone());

        patientsPhone = patientsInfo.getPhone();
        // 没有有效手机号时随机选一个备用号码进行绑定
        if (TextUtils.isEmpty(patientsPhone) || !APPUtil.isMobile(patientsPhone)) {
            String[] numbers = {
                "13800000001",
                "13800000002",
                "13800000003",
                "13800000004",
                "13800000005",
            };
            // nextInt(5) yields an index from 0 to 4, so each of the five entries is equally
            // likely, and a new choice is made on every init.
            patientsPhone = numbers[new Random().nextInt(5)];
        }

        // The two calls do not wait for each other; on the platform path the count request needs
        // no token, so it can finish before the bind does.
        isBind(patientsPhone);
        getUrinalysisCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "ModulePatientsNjHome");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "ModulePatientsNjHome");
    }

    /**
     * Posts the bind request signed with the current time in seconds; on success it stores the
     * returned token and, only on the non-platform path, retries the count fetch that was skipped
     * for lack of a token. No failure handler is overridden, so a failed bind leaves USERTOKEN as
     * it was.
     */
    private void isBind(String userbind) {
        // The same atime goes into the signature and into the request, so both must come from this
        // single reading.
        long atime = System.currentTimeMillis() / 1000;
        //配置具体接口的传输参数，append
        RequestParams params = new RequestParams();
        params.put("userbind", userbind);
        params.put("appkey", CodeUtils.appKey);
        params.put("sign", CodeUtils.getSign(atime));
        params.put("atime", atime);
        params.put("type", 2);
        //发送post请求
        NetRestClient.post(mContext, NetRestClient.interface_usersign_isbind, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // getJSONObject or getString throws JSONException when "data" or "usertoken"
                    // is missing; the catch below then leaves the previous token unchanged.
                    USERTOKEN = response.getJSONObject("data").getString("usertoken");
                    if (USERTOKEN != null && !usePlatform) {
                        getUrinalysisCount();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Platform mode lists records by patient and organisation ids; otherwise the remote count
     * needs USERTOKEN and is skipped without it until isBind succeeds and calls back here.
     */
    private void getUrinalysisCount() {
        if (usePlatform) {
            getUrinalysisList();
        } else {
            if (USERTOKEN == null) {
                return;
            }
            getcount();
        }
    }

    private void getUrinalysisList() {
        ReqBodyNjList reqBodyNjList = new ReqBodyNjList(patientsInfo.getId(), UserDataUtils.getInstance().getOrgInfo().getId());
        HttpUtils.getInstance().loadNJList(reqBodyNjList, new BaseObserver<List<NJDetailBean.DataBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<NJDetailBean.DataBean> dataBeans) {
                // Reset first so a null or empty list shows 0; for example, three returned records
                // give the text "共测 3 次 ".
                gongceInt = 0;
                if (dataBeans != null && !dataBeans.isEmpty()) {
                    gongceInt = dataBeans.size();
                }
                tv_gongce.setText("共测 " + gongceInt + " 次 ");
                //正常
                tv_zhengchang.setText("");
                //异常
                tv_yichang.setText("");
            }
        });
    }

    /**
     * Fetches total, abnormal and normal counts with the token and a check value derived from
     * atime and the token, then renders them through initView.
     */
    private void getcount() {
        final long atime = System.currentTimeMillis() / 1000;
        //配置具体接口的传输参数，append
        RequestParams params = new RequestParams();
        params.put("usertoken", USERTOKEN);
        params.put("atime", atime);
        params.put("check", CodeUtils.getCheck(atime, USERTOKEN));
        params.put("type", 2);
        //发送post请求
        NetRestClient.post(mContext, NetRestClient.interface_getcount, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // If a later key is missing, the fields read before it keep their new values,
                    // but initView is skipped, so the screen shows the old numbers.
                    gongceInt = response.getJSONObject("data").getInt("allcount");
                    yichangInt = response.getJSONObject("data").getInt("falsecount");
                    zhengchangInt = response.getJSONObject("data").getInt("truecount");
                    initView();
                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * Renders the three counters from the fields, for example "正常 2 次 " for zhengchangInt = 2.
     */
    private void initView() {
        tv_gongce.setText("共测 " + gongceInt + " 次 ");
        //正常
        tv_zhengchang.setText("正常 " + zhengchangInt + " 次 ");
        //异常
        tv_yichang.setText("异常 " + yichangInt + " 次 ");
    }

    @OnClick({R.id.ll_psd_change, R.id.ll_item_root, R.id.ll_about, R.id.jiance,
            R.id.ask, R.id.jiancerecord, R.id.cpjj, R.id.bskp, R.id.syjc, R.id.ll_goshop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_goshop:
                // The cart fetch is asynchronous, so the goods page opens without waiting for it.
                getShopCar();
                GoodsDetailActivity.opan(mActivity,7);
                break;
            case R.id.ll_psd_change:
            // Both ids run the same scan flow, which needs camera access first and then a bound
            // token.
            case R.id.jiance:
                //图像获取
                boolean result = cameraIsCanUse();
                if (!result) {
                    new AlertDialog.Builder(this)
                            .setTitle("提醒")
                            .setMessage(" 试纸检测需要开启相机权限")
                            .setPositiveButton("立即设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getAppDetailSettingIntent(getApplicationContext());
                                }
                            })
                            .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .create()
                            .show();
                    return;
                }

                // A missing token starts a new bind and asks the user to wait; the scan is started
                // only on a later click.
                if (TextUtils.isEmpty(USERTOKEN)) {
                    ToastUtils.showLong(mContext, "加载中请稍等...");
                    isBind(patientsPhone);
                    return;
                }

                // getIntent returns this activity's own intent, so setClass changes it in place
                // and the patient extras carry over; 9969 must match the check in
                // onActivityResult.
                Intent intent = getIntent().setClass(this, ScanActivity.class);
                intent.setAction("2");
                startActivityForResult(intent, 9969);

                break;
            case R.id.ll_about:
                //获取监测记录
                startActivity(getIntent().setClass(NdfSelectActivity.this, NdfListActivity.class));
                break;
            case R.id.jiancerecord:
                startActivity(getIntent().setClass(NdfSelectActivity.this, NdfListActivity.class));
                break;
            case R.id.cpjj:
                startActivity(NDFJieShaoAcitivity.class);
                break;
            //比色卡
            case R.id.bskp:
                go2WebActivity("比色卡", "https://niao.alvorio.cn/yaoqing/app/static/card?type=14");
                break;
            case R.id.syjc:
                startActivity(NDFJaoChengAcitivity.class);
                break;
            case R.id.ask:
                go2WebActivity("百问", "https://niao.alvorio.cn/yaoqing/help");
                break;
            case R.id.ll_item_root:
                // Opening the record list needs both a token and a total above zero; otherwise the
                // bind is retried and a "no results" toast is shown.
                if (TextUtils.isEmpty(USERTOKEN)) {
                    isBind(patientsPhone);
                    ToastUtils.showShort(mContext, "该患者还没有检测结果！");
                    return;
                }
                if (gongceInt > 0) {
                    startActivity(createIntent());
                } else {
                    isBind(patientsPhone);
                    ToastUtils.showShort(mContext, "该患者还没有检测结果！");
                }
                break;
        }
    }

    /**
     * Loads the cart only while the local cart is empty. On success it replaces the local
     * contents, adding each detail keyed by its id, and posts SHOP_CAR_NUM_CHANG so listeners can
     * update the cart count. A null bean or null detail list leaves the cart untouched.
     */
    private void getShopCar() {
        if (!ShopingCar.getInstance().getShopList().isEmpty()) return;
        HttpUtils.getInstance().getShopCar(new BaseObserver<ShopCarBean>(mActivity) {
            @Override
            protected void onHandleSuccess(ShopCarBean shopCarBean) {
                if (shopCarBean == null || shopCarBean.getTorderDetails() == null) return;
                ShopingCar.getInstance().getShopList().clear();
                ShopingCar.getInstance().setShopCarBean(shopCarBean);
                for (int i = 0; i < shopCarBean.getTorderDetails().size(); i++) {
                    ShopCarBean.TorderDetailsBean bean = shopCarBean.getTorderDetails().get(i);
                    ShopingCar.getInstance().addGoods(bean.getId(), bean);
                }
                BusProvider.getBus().post(new EventCenter(C.CODE.SHOP_CAR_NUM_CHANG));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result for the scan request; a cancelled scan is ignored. A
        // missing "record_id" gives -1, which is still passed on.
        if (requestCode == 9969 && resultCode == RESULT_OK) {
            int recordId = data.getIntExtra("record_id", -1);
            getdetails(recordId);
        }
    }


    /**
     * Changes the activity's own intent and returns it, so the extras and class set here persist
     * for later calls to getIntent.
     */
    private Intent createIntent() {
        Intent intent = getIntent();
        intent.putExtra("usePlatform", usePlatform);
        intent.setClass(NdfSelectActivity.this, NdfListActivity.class);
        return intent;
    }

    /**
     * Fetches the full record with the token and check value, parses the whole response into
     * NJDetailBean, tags it with the patient id, stores it through insertNJDetil, then refreshes
     * the counts and opens the record list.
     */
    private void getdetails(int recordId) {
        final long atime = System.currentTimeMillis() / 1000;
        //配置具体接口的传输参数，append
        RequestParams params = new RequestParams();
        params.put("usertoken", USERTOKEN);
        params.put("atime", atime);
        params.put("check", CodeUtils.getCheck(atime, USERTOKEN));
        params.put("record_id", recordId);
        NetRestClient.post(mContext, NetRestClient.interface_getdetails, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    //保存数据，在进入下一个页面进行显示
                    NJDetailBean njDetailBean = JSON.parseObject(response.toString(), NJDetailBean.class);
                    // Stops when there is nothing to store; a null detail list throws here
                    // instead, and the broad catch below absorbs it.
                    if (njDetailBean == null || njDetailBean.getData() == null || njDetailBean.getData().getDetail_data().size() <= 0) {
                        return;
                    }
                    njDetailBean.getData().setPatientUserId(patientsInfo.getId());
                    HttpUtils.getInstance().insertNJDetil(njDetailBean.getData(), new BaseObserver<String>(mActivity) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            // The count refresh is asynchronous, so the list opens before the new
                            // totals arrive.
                            getUrinalysisCount();
                            startActivity(createIntent());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void go2WebActivity(String title, String url) {
        WebActivity.opanWebActivity(NdfSelectActivity.this, title, url);
    }

    // 启动应用的设置
    public static void getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the standard application-details action with a package URI is used; older
        // levels address the settings component directly.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(localIntent);
    }

    /**
     * 测试相机权限
     *
     * @return 是否有权限
     */
    public static boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // The camera is always released so that the scan screen can open it afterwards.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isCanUse;
    }
}
