/*
 * Shows one of a fixed set of web pages in a WebView, chosen by an integer type passed through the
 * Intent that getIntent builds. init uses the type as an index into the parallel TITLES and URL
 * arrays, either formatting the URL and title with the extra parameter or appending the parameter
 * to the URL, then loads the page and drives a progress bar. Only the QR code page shows a save
 * menu item; tapping it reads the image source from the page through JavaScript on KitKat and
 * later, or reuses the address captured during loading on older versions, and onSaveQrCode writes
 * the image to the gallery. mIsSave, mUrl and mLoad are the state shared between the load
 * callback, the menu handler and the save step.
 */
package com.lanvilix.veldara.utils.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.AbstractNextObserver;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.CityCodeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class WebActivity extends BaseActivity {
    /**
     * Each constant is an index into TITLES and URL, so the values must stay 0 to 13 in the same
     * order as those arrays.
     */
    public static final int INVITATION_AGENT = 0;
    public static final int CANCEL_ORDER = 1;
    public static final int INVITATION_DRIVER = 2;
    public static final int DRIVER_FLASH_CAR_PRICE = 3;
    public static final int DRIVER_PRIVATE_CAR_PRICE = 4;
    public static final int INVITATION_USER = 5;
    public static final int RECHARGE_ACCORD = 6;
    public static final int REGISTER_ACCORD = 7;
    public static final int USER_CASH_RULES = 8;
    public static final int USER_FLASH_CAR_PRICE = 9;
    public static final int USER_PRIVATE_CAR_PRICE = 10;
    public static final int DRIVER_REGISTERED = 11;
    public static final int QR_CODE = 12;
    public static final int DRIVER_CASH_RULES = 13;

    @IntDef({INVITATION_AGENT, CANCEL_ORDER, INVITATION_DRIVER, DRIVER_FLASH_CAR_PRICE, DRIVER_PRIVATE_CAR_PRICE, DRIVER_CASH_RULES, INVITATION_USER, RECHARGE_ACCORD, REGISTER_ACCORD, USER_CASH_RULES, USER_FLASH_CAR_PRICE, USER_PRIVATE_CAR_PRICE, DRIVER_REGISTERED, QR_CODE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WebType {
    }

    /**
     * Extra keys written by getIntent and read back in init.
     */
    public static final String WEB_TYPE = "type";
    public static final String WEB_PARAM = "param";
    //文字配置
    public static final String[] TITLES = {"邀请代理", "取消规则", "邀请司机", "%s计价规则", "%s计价规则", "邀请乘客", "充值协议", "注册协议", "用户提现规则", "%s计价规则", "%s计价规则", "司机招聘", "我的二维码", "司机提现规则"};
    //某些界面的URL仅为一部分
    public static final String[] URL = {Config.SHARE_AGENT_LINK, Config.CANCEL_RULE, Config.SHARE_DRIVER_LINK, Config.DRIVER_FAST_CAR_RULE, Config.DRIVER_PRIVATE_CAR_RULE, Config.SHARE_USER_LINK, Config.RECHARGE_RULE, Config.REGISTER_RULE, Config.USER_CASH_RULES, Config.USER_FAST_CAR_RULE, Config.USER_PRIVATE_CAR_RULE, Config.DRIVER_REGISTERED, "file:///android_asset/qrcode.html", Config.DRIVER_CASH_RULES};
    //需要用参数格式化URL的界面，按URL的index来标记
    public static final ArrayList<Integer> FREE = new ArrayList<>(4);
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.pro_bar)
    ProgressBar mProBar;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * True only for QR_CODE; it makes the save menu item visible and turns on the address capture
     * for pre-KitKat devices.
     */
    private boolean mIsSave = false;
    /**
     * Image source of the QR code, filled by the evaluateJavascript callback or, before KitKat, by
     * the second completed load, then split by onSaveQrCode.
     */
    private String mUrl;
    private boolean mLoad = false;

    @Override
    protected int getView() {
        return R.layout.activity_web;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        // FREE is static and shared across instances, and only membership is checked below; these
        // four price types mark the pages whose URL and title contain a %s placeholder.
        FREE.add(USER_FLASH_CAR_PRICE);
        FREE.add(USER_PRIVATE_CAR_PRICE);
        FREE.add(DRIVER_FLASH_CAR_PRICE);
        FREE.add(DRIVER_PRIVATE_CAR_PRICE);
        Intent intent = getIntent();
        // A missing extra falls back to 0, the agent invitation page.
        @WebType
        int type = intent.getIntExtra(WEB_TYPE, 0);
        mIsSave = (type == QR_CODE);
        String param = intent.getStringExtra(WEB_PARAM);
        WebSettings settings = mWebView.getSettings();
        // JavaScript is needed both for the pre-KitKat image capture and for evaluateJavascript in
        // doJS.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置排列方式为单排
        settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        settings.setLoadWithOverviewMode(true);//  可以缩放到适宜的大小
        settings.setSupportZoom(true);//支持缩放,设置为true，由setBuiltInZoomControls决定是否显示控制缩放的控件
        settings.setSupportMultipleWindows(true);
        //监听加载进度
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden and reset; any lower value shows the bar at that
                // progress.
                if (newProgress == 100) {
                    if (mIsSave && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        //加载完成
                        if (!mLoad) {
                            //第一次加载完毕
                            // 获取图片的url
                            view.loadUrl("javascript:window.location.assign('img://'+document" +
                                    ".getElementsByTagName('img')[0].src)");
                            mLoad = true;
                        } else if (mUrl == null) {
                            //第二次加载完毕
                            mUrl = view.getUrl();
                            //返回上一个页面
                            mWebView.goBack();
                        }
                    }
                    mProBar.setVisibility(View.GONE);
                    mProBar.setProgress(0);
                } else {
                    mProBar.setVisibility(View.VISIBLE);
                    mProBar.setProgress(newProgress);
                }
            }
        });
        String url;
        String title;
        // Example: type USER_FLASH_CAR_PRICE (9) with a city code as param puts the code into
        // URL[9], and the city name from CityCodeUtils into the title.
        if (FREE.contains(type)) {
            url = String.format(URL[type], param);
            title = String.format(TITLES[type], CityCodeUtils.getCityName(param));
        } else {
            // Other types append the param; getIntent(context, type) passes an empty string, so
            // the URL stays as configured.
            url = URL[type] + param;
            title = TITLES[type];
        }
        mWebView.loadUrl(url);
        mTvTitle.setText(title);
        // Any toolbar menu item click starts the save; onPrepareOptionsMenu keeps the item hidden
        // unless mIsSave is true.
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                doJS();
                return true;
            }
        });
    }

    public void doJS() {//android 调用js中的方法
        // On KitKat and later, the src of the first img inside the j-qr-code-img-box element is
        // read directly, and saving waits for the callback; older versions reuse mUrl captured
        // during loading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String js = "javascript:document.getElementById('j-qr-code-img-box').getElementsByTagName(\"img\")[0]" +
                    ".src";
            mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.d("value=" + value);
                    mUrl = value;
                    onSaveQrCode();
                }
            });
        } else {
            onSaveQrCode();
        }
    }

    private void onSaveQrCode() {
        // Takes the segment after the first comma; for a data URI such as
        // data:image/png;base64,PAYLOAD this yields PAYLOAD.
        String qrCode = mUrl.split(",")[1];
        APPUtil.saveQrCode(qrCode, new AbstractNextObserver<File>() {

            @Override
            public void onNext(File file) {
                try {
                    // insertImage copies the saved file into the media store and throws
                    // FileNotFoundException if the path cannot be opened; the scan broadcast then
                    // asks the media scanner to index the file itself.
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getPath(), file.getName(), "my " +
                            "QrCode");
                    // 通知图库更新
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    scanIntent.setData(uri);
                    WebActivity.this.sendBroadcast(scanIntent);
                    String location = String.format(getString(R.string.save_location_dir), file.getPath());
                    ToastUtils.showLong(WebActivity.this, location);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs whenever the menu is prepared, so the save item appears only on the QR code page.
        menu.findItem(R.id.menu_change).setVisible(mIsSave);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected boolean onBackEvent() {
        // Walks back through page history first; returning true marks the back event as handled
        // here.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any page still loading once the activity is no longer visible.
        mWebView.stopLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }

    public static Intent getIntent(Context context, @WebType int type) {
        return getIntent(context, type, "");
    }

    /**
     * init reads both extras; a null param on a type outside FREE appends the text null to the
     * URL.
     */
    public static Intent getIntent(Context context, @WebType int type, String param) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WEB_TYPE, type);
        intent.putExtra(WEB_PARAM, param);
        return intent;
    }
}
