/*
 * Shows one live session and lets a logged-in user watch it, watch its replay, sign up and pay, or
 * share it. The open methods send a user who is not logged in to the login screen instead. On
 * start the screen takes the session from the intent, either whole or as an id, and fetches fresh
 * details from the server. initView then fills the title, cost, speaker, time range, header banner
 * and HTML description. After each successful detail reply a whitelist query may unlock watching
 * without payment. The join button picks among replay, live stream, sign-up and checkout. A
 * payment-complete event arriving over the event bus marks the session as paid and redraws the
 * screen. initView depends on the views found in bindUI and on the banner adapter and WebView
 * setup done in bindEvent.
 */
package com.lanvilix.veldara.module.study.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.LiveInfo;
import com.lanvilix.veldara.module.study.bean.LiveOrderResultBean;
import com.lanvilix.veldara.module.study.bean.ReqBodySignLive;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.ShareUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;

public class LiveDetailActivity extends XActivity implements View.OnClickListener {

    /**
     * Null until the intent or the server reply supplies it; onClick ignores every click except
     * back while it is null.
     */
    LiveInfo mLiveInfo;
    /**
     * Order returned by signLive; once it is set, later join clicks go straight to checkout
     * instead of signing up again.
     */
    LiveOrderResultBean mLiveOrderResultBean;
    BGABanner.Adapter mMeetingBannerAdapter;
    /**
     * Becomes true only when the whitelist query answers "true". It then lets the user watch
     * without having paid and is passed on to the replay screen.
     */
    boolean isWhiteListForLive = false;

    /**
     * Id sent in the detail request, taken from the "id" extra or, when that is empty, from the
     * parceled LiveInfo.
     */
    String mLiveId;
    public final static String URL_EMPTY = "file:///android_asset/empty.html";

    private TextView tv_page_title;
    WebView webView;
    LinearLayout back;

    private TextView mTv_registration_time;
    private TextView mTv_registration_count;
    private TextView mTv_registration_cost;
    private TextView mTv_meeting_time;
    private TextView mTv_meeting_addres;
    private TextView mTv_sponsor;
    private TextView mTv_call_phone;
    private TextView mTv_join;

    TextView tv_title;
    BGABanner recommedBanner;

    /**
     * Passes the whole LiveInfo under the "LiveInfo" key, so the screen can render before the
     * server reply arrives.
     */
    public static void opan(Activity mActivity, LiveInfo item) {
        if (!UserDataUtils.getInstance().isLogin()) {
            ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(mActivity);
        } else {
            Intent intent = new Intent(mActivity, LiveDetailActivity.class);
            intent.putExtra("LiveInfo", item);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Passes only the id under "id", so nothing is shown until the detail request returns.
     */
    public static void opan(Activity mActivity, String liveId) {
        if (!UserDataUtils.getInstance().isLogin()) {
            ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(mActivity);
        } else {
            Intent intent = new Intent(mActivity, LiveDetailActivity.class);
            intent.putExtra("id", liveId);
            mActivity.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is reported under the name MeetingDetailActivity and is paired with
        // onPageEnd in onPause.
        UMengUtil.onPageStart(mContext, "MeetingDetailActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MeetingDetailActivity");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meeting_detial;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        webView = findViewById(R.id.wv);
        back = findViewById(R.id.back);
        tv_title = findViewById(R.id.tv_title);
        recommedBanner = findViewById(R.id.recommed_banner);
        mTv_registration_time = findViewById(R.id.tv_registration_time);
        mTv_registration_count = findViewById(R.id.tv_registration_count);
        mTv_registration_cost = findViewById(R.id.tv_registration_cost);
        mTv_meeting_time = findViewById(R.id.tv_meeting_time);
        tv_live_time = findViewById(R.id.tv_live_time);
        tv_live_speaker = findViewById(R.id.tv_live_speaker);
        mTv_meeting_addres = findViewById(R.id.tv_meeting_addres);
        mTv_sponsor = findViewById(R.id.tv_sponsor);
        mTv_call_phone = findViewById(R.id.tv_call_phone);
        mTv_join = findViewById(R.id.tv_join);
        tv_page_title = findViewById(R.id.tv_page_title);
        ll_tip = findViewById(R.id.ll_tip);

        // Hides the registration time and count, meeting time, address and sponsor rows, which
        // this screen does not fill for a live session.
        findViewById(R.id.ll_registration_time).setVisibility(View.GONE);
        findViewById(R.id.ll_registration_count).setVisibility(View.GONE);
        findViewById(R.id.ll_meeting_time).setVisibility(View.GONE);
        findViewById(R.id.ll_meeting_addres).setVisibility(View.GONE);
        findViewById(R.id.ll_sponsor).setVisibility(View.GONE);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        back.setOnClickListener(this);
        findViewById(R.id.tv_join).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_call_phone).setOnClickListener(this);

        // Sets up the banner adapter and the WebView here, before any call to initView gives the
        // banner data or loads the description.
        initBanner();
        initWebView();
    }

    @Override
    public Object newP() {
        // No presenter is used; network calls go directly through HttpUtils.
        return null;
    }

    @Override
    public boolean useEventBus() {
        // Opts into the event bus, which is how onEventMainThread receives the payment-complete
        // event.
        return true;
    }

    private LinearLayout ll_tip;
    private TextView tv_live_time;
    private TextView tv_live_speaker;

    @Override
    public void initData(Bundle savedInstanceState) {
        tv_page_title.setText("直播详情");
        // A non-empty id extra takes priority. Only when it is missing or empty is the parceled
        // LiveInfo read, and that extra must then be present.
        mLiveId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(mLiveId)) {
            mLiveInfo = getIntent().getParcelableExtra("LiveInfo");
            mLiveId = mLiveInfo.getId();
            // Renders the passed-in copy at once, then replaces it with the server's copy when the
            // reply arrives.
            initView();
            initData();
        } else {
            initData();
        }
    }

    /**
     * Fetches fresh details for mLiveId. A null reply leaves the screen as it is. The whitelist
     * query runs only after a non-null reply because it reads mLiveInfo's id.
     */
    public void initData() {
        HttpUtils.getInstance().queryLiveDetail(mLiveId, new BaseObserver<LiveInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(LiveInfo mLiveInfo) {
                if (mLiveInfo != null) {
                    // Replaces the field, so later clicks, sharing and the whitelist query all use
                    // the server's copy.
                    LiveDetailActivity.this.mLiveInfo = mLiveInfo;
                    initView();
                    getIsWhiteListForLive();
                }
            }
        });
    }

    /**
     * Runs after each detail reply and again after payment. It sets the join label only when the
     * session is paid, and it changes visibility only for sessions that have ended, so any other
     * earlier settings stay as they were.
     */
    private void initView() {
        tv_title.setText(mLiveInfo.getTitle());
        mTv_registration_cost.setText("￥" + mLiveInfo.getSignCost());
        tv_live_speaker.setText(mLiveInfo.getSpeaker());
        if(!TextUtils.isEmpty(mLiveInfo.getLiveStartDate())&&!TextUtils.isEmpty(mLiveInfo.getLiveEndDate())){
            // Drops the first five characters of each timestamp, the yyyy- part of the yyyy-MM-dd
            // HH:mm:ss format parsed below, so the range reads as month, day and time.
            String timeText=mLiveInfo.getLiveStartDate().substring(5)+" 至 "+mLiveInfo.getLiveEndDate().substring(5);
            tv_live_time.setText(timeText);

        }else {
            tv_live_time.setText("未知");
        }

        if (!TextUtils.isEmpty(mLiveInfo.getLiveDesc())) {
            loadUrl(mLiveInfo.getLiveDesc());
        }

        // At most one image is added, so the check below always turns autoplay off; without a
        // header picture the banner gets an empty list.
        List<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(mLiveInfo.getHeadPictureUrl())) {
            images.add(mLiveInfo.getHeadPictureUrl());
        }
        if (images.size() > 1) {
            recommedBanner.setAutoPlayAble(true);
        } else {
            recommedBanner.setAutoPlayAble(false);
        }
        recommedBanner.setData(images, null);

        if (mLiveInfo.getIsPay() == 1) {
            mTv_join.setText("观看直播");
        }

        // Once the current time is past the end time, the join button gives way to the tip row.
        // When both a course id and a video id exist, the button is kept and offers the replay
        // instead.
        if (!TextUtils.isEmpty(mLiveInfo.getLiveStartDate())&&!TextUtils.isEmpty(mLiveInfo.getLiveEndDate())) {
            long time = new Date().getTime();
            Date endtime = DateUtil.string2Date(mLiveInfo.getLiveEndDate(), "yyyy-MM-dd HH:mm:ss");
            if (time > endtime.getTime()) {
                ll_tip.setVisibility(View.VISIBLE);
                mTv_join.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mLiveInfo.getCourseId()) && !TextUtils.isEmpty(mLiveInfo.getVideoId())) {
                    ll_tip.setVisibility(View.GONE);
                    mTv_join.setVisibility(View.VISIBLE);
                    mTv_join.setText("观看回放");
                }
            }
        }
    }

    private void setButton(String text, boolean state) { //是否可操作按钮
        mTv_join.setText(text);
        if (state) {
            mTv_join.setTextColor(APPUtil.getColor(mContext, R.color.white));
            mTv_join.setBackgroundResource(R.drawable.selector_check_when_press);
            mTv_join.setEnabled(true);
        } else {
            mTv_join.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
            mTv_join.setBackgroundColor(APPUtil.getColor(mContext, R.color.gray_white));
            mTv_join.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (APPUtil.isDoubleClick(1000)) return;
        // Before details arrive only back works, because every other branch reads mLiveInfo.
        if (mLiveInfo == null && view.getId() != R.id.back) return;

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_join:
                long time = new Date().getTime();
                long cTime = 0;
                // With no end date cTime stays 0, so any current time counts as ended and only the
                // course and video ids decide whether the replay opens.
                if (!TextUtils.isEmpty(mLiveInfo.getLiveEndDate())) {
                    cTime = DateUtil.string2Date(mLiveInfo.getLiveEndDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                }
                // Checks run in this order: replay if the session has ended and has course and
                // video ids; otherwise the live stream if it is paid or whitelisted; otherwise
                // sign-up, or checkout when an order already exists.
                if (time > cTime && !TextUtils.isEmpty(mLiveInfo.getCourseId()) && !TextUtils.isEmpty(mLiveInfo.getVideoId())) {
                    getVideoCourseInfo(mLiveInfo.getCourseId());
                } else if (mLiveInfo.getIsPay() == 1 || isWhiteListForLive) {
                    // The watch address ends with the session's channel value.
                    LiveAcitivity.open(mActivity, mLiveInfo.getTitle(), "https://live.polyv.cn/watch/" + mLiveInfo.getChannel());
                } else {
                    if (mLiveOrderResultBean == null) {
                        signLive();
                    } else {
                        go2LiveCheckstandActivity();
                    }
                }

                break;
            case R.id.tv_share:
                shareToWeiXin();
                break;
        }
    }


    public void getVideoCourseInfo(String mCourseId) {
        VideoStudyDetailAliActivity.opan(mActivity, mCourseId, isWhiteListForLive);
    }

    private void go2LiveCheckstandActivity() {
        // Needs mLiveOrderResultBean to be set; both callers reach this only after signLive has
        // stored an order.
        LiveCheckstandActivity.opan(mActivity, mLiveOrderResultBean, null, 0.0,"");
    }

    /**
     * Creates an order for this session. A total price of 0 counts as paid at once: a success
     * toast is shown and the view is redrawn as paid. Any other price opens checkout. The loading
     * dialog is closed in onEndNetwork.
     */
    public void signLive() {
        showLoadingDialog();
        HttpUtils.getInstance().signLive(new ReqBodySignLive(mLiveInfo.getId()), new BaseObserver<LiveOrderResultBean>(mActivity) {

            @Override
            protected void onHandleSuccess(LiveOrderResultBean mLiveOrderResultBean) {
                if (mLiveOrderResultBean != null) {
                    LiveDetailActivity.this.mLiveOrderResultBean = mLiveOrderResultBean;
                    if (LiveDetailActivity.this.mLiveOrderResultBean.getTotalPrice() == 0) {
                        ToastUtils.showShort(mContext, "支付成功！");
                        reSetLiveStateView();
                    } else {
                        go2LiveCheckstandActivity();
                    }
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Only the exact reply "true" counts; any other reply leaves the flag false. On "true" the
     * join button is made visible and enabled even for an ended session that initView had hidden,
     * and it is labelled for replay when course and video ids exist.
     */
    public void getIsWhiteListForLive() {
        HttpUtils.getInstance().getIsWhiteListForLive(mLiveInfo.getId(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String mIsPay) {
                if ("true".equals(mIsPay)) {
                    isWhiteListForLive = true;
                    mTv_join.setText("观看直播");
                    mTv_join.setVisibility(View.VISIBLE);
                    mTv_join.setEnabled(true);
                    if (!TextUtils.isEmpty(mLiveInfo.getCourseId()) && !TextUtils.isEmpty(mLiveInfo.getVideoId())) {
                        mTv_join.setText("观看回放");
                    }
                }
            }
        });
    }


    /**
     * Shares a link to the web page for this session, passed escaped as the url parameter of
     * another page. The share text puts the speaker on the first line, followed by the
     * introduction. The share listener does nothing for any outcome.
     */
    private void shareToWeiXin() {
        String url = "http://learning.example/wechat_oauth.php?url=" + CommonUtils.stringTransferredMeaning("http://learning.example/index.html#/pages/video/liveDetail?lid=" + mLiveInfo.getId());
        String content = mLiveInfo.getIntroduce();
        String title = mLiveInfo.getTitle();
        String speaker = mLiveInfo.getSpeaker();
        content = "主讲人：" + speaker + "\n" + content;
        ShareUtils.share(mActivity, url, title, content, mLiveInfo.getHeadPictureUrl(), R.drawable.icon_share, Config.SHARE_DISPLAYS, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Ignores null events and events that arrive when mActivity is null.
        if (eventCenter == null || mActivity == null) return;
        int eventCode = eventCenter.getEventCode();
        switch (eventCode) {
            // Only the payment-complete code is handled; all other codes are ignored.
            case C.CODE.LIVE_PAY_COMPLETE: // 支付成功
                reSetLiveStateView();
                break;
        }
    }

    /**
     * Marks the session as paid and reruns initView 400 ms later on mHandler, which switches the
     * join label to the watch text.
     */
    private void reSetLiveStateView() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLiveInfo.setIsPay(1);
                initView();
            }
        }, 400);
    }


    /**
     * Loads the wrapped description as inline HTML with about:blank as the base URL and an empty
     * history URL.
     */
    public void loadUrl(String courseDesc) {
        String myhtml = LiveDetailActivity.setWebVIewImage(courseDesc);
        webView.loadDataWithBaseURL("about:blank", myhtml, "text/html", "UTF-8", "");
    }

    /**
     * Wraps a body fragment in a page with a device-width, non-zoomable viewport and styles that
     * limit images and tables to the page width and set span text to 15px. The fragment is
     * inserted without changes.
     */
    public static String setWebVIewImage(String body1) {
        String css = "<style>img{max-width: 100%; width:auto; height:auto;}</style>";
        String css2 = "<style>span{font-size:15px;}</style>";
        String css3 = "<style>table{max-width: 100%; width:auto; height:auto;}</style>";
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " + css + css2 + css3 + "</head><body>" + body1 + "</body></html>";
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        onDestroyWebView();
    }

    /**
     * Detaches the WebView from its parent, then stops, clears and destroys it. Anything thrown by
     * destroy is swallowed, and in that case webView is not set to null.
     */
    private void onDestroyWebView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable ex) {
            }
        }
    }

    private void initBanner() {
        // Each banner item is an ImageView cropped to fill, loaded from the item's string.
        mMeetingBannerAdapter = new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                APPUtil.onLoadUrlImage(itemView, "" + model);
            }
        };
        recommedBanner.setAdapter(mMeetingBannerAdapter);
        // initView overrides this autoplay setting each time it gives the banner data.
        recommedBanner.setAutoPlayAble(true);
    }

    private void initWebView() {
        // The app cache lives in a liveintroduce folder on external storage; the remaining
        // settings enable JavaScript, read text as UTF-8, and use a wide viewport with
        // single-column layout scaled to fit.
        String path = Environment.getExternalStorageDirectory().toString() + "/liveintroduce";
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setAppCachePath(path);
        webSettings.setJavaScriptEnabled(true);  //运行JS的
        webSettings.setAppCacheEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");   //设置网页编码格式
        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);    // 支持内容重新布局
        webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕的大小
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Link navigation is kept inside this WebView.
                view.loadUrl(url);//使用当前webview处理跳转
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); //证书无效时不加载
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                android.app.AlertDialog.Builder b2 = new android.app.AlertDialog.Builder(mContext)
                        .setTitle("").setMessage(message)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();// 处理confirm事件
                            }
                        });
                b2.setCancelable(false);
                b2.create();
                b2.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        // Cached data and history are cleared each time the WebView is set up.
        webView.clearCache(true);
        webView.clearHistory();
    }

    private void imgReset() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

}
