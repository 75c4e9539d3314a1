/*
 * Shows a teacher's profile screen built from the teacher record passed in the launching intent.
 * That record fills the header texts and avatar, its presentation HTML is rendered in a WebView
 * placed as the list header, and a paged list of that teacher's video courses fills the rest.
 * bindUI finds the views and builds the adapter and web view, which fillListData (run from
 * initData) then needs before it fills them and loads page 1. bindEvent wires pull-to-refresh and
 * load-more to refreshData, whose callback shares mList, pageNum and mAdapter. A refresh replaces
 * the list, a load-more appends the next page, and onDestroy detaches and destroys the web view.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.adapter.PayVideoAdapter;
import com.lanvilix.veldara.module.study.bean.FamousTeacherInfo;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideo;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.bean.VideoCourseListBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/**
 * 名师介绍.
 *
 */
public class FamousTeachDetailActivity extends XActivity implements View.OnClickListener {


    /**
     * Field names follow the view ids. The coupon and integral views show the entrance text and
     * the course count, and the sign-in view is hidden.
     */
    private LinearLayout mBack;
    private RoundedImageView mIv_avatar;
    private TextView mTv_name;
    private TextView mTv_phone;
    private LinearLayout mLl_coupon;
    private TextView mTv_coupon_num;
    private TextView mTv_coupon;
    private LinearLayout mLl_integral;
    private TextView mTv_integral_num;
    private TextView mTv_integral;
    private TextView mTv_sign_in;
    private TextView mTv_title;
    private SmartRefreshLayout refresh;
    private RecyclerView mRv_video;
    /**
     * Set only in fillListData. refreshData reads its id, so no refresh may run before
     * fillListData.
     */
    FamousTeacherInfo famousTeacher;
    BaseAdapter mAdapter;
    /**
     * The adapter is built over this same list object, so the list is changed in place and the
     * adapter is notified afterwards. Assigning a new list here would leave the adapter on the old
     * one.
     */
    List<VideoCourseInfo> mList = new ArrayList<>();
    private WebView webView;

    /**
     * Returns null, so no presenter object is supplied to the base activity.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_famous_teacher_detail;
    }

    /**
     * onResume and onPause report the same page name, so each analytics page start has a matching
     * end.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "RenewVipActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "RenewVipActivity");
    }

    /**
     * bindViews must run before initRvVideo, which uses mRv_video.
     */
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        bindViews();
        initRvVideo();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        mBack.setOnClickListener(this);

        // Pulling down reloads from page 1; pulling up fetches the page after pageNum.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
    }

    /**
     * @param activity activity
     * @param args     FamousTeacherInfo :名师信息
     */
    public static void opan(Activity activity, int func, FamousTeacherInfo args) {
        // The request code 9595 is the one onActivityResult checks. The extra key must match the
        // one fillListData reads back.
        Intent intent = new Intent(activity, FamousTeachDetailActivity.class);
        intent.putExtra("func", func);
        intent.putExtra("FamousTeacherResultBean.FamousTeacherInfo", args);
        activity.startActivityForResult(intent, 9595);
    }


    /**
     * Each cast assumes the layout's view type, and a mismatch throws ClassCastException here.
     */
    private void bindViews() {
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mBack = (LinearLayout) findViewById(R.id.back);
        mIv_avatar = (RoundedImageView) findViewById(R.id.iv_avatar);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mTv_phone = (TextView) findViewById(R.id.tv_phone);
        mLl_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
        mTv_coupon_num = (TextView) findViewById(R.id.tv_coupon_num);
        mTv_coupon = (TextView) findViewById(R.id.tv_coupon);
        mLl_integral = (LinearLayout) findViewById(R.id.ll_integral);
        mTv_integral_num = (TextView) findViewById(R.id.tv_integral_num);
        mTv_integral = (TextView) findViewById(R.id.tv_integral);
        mTv_sign_in = (TextView) findViewById(R.id.tv_sign_in);
        mTv_sign_in.setVisibility(View.GONE);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        mRv_video = (RecyclerView) findViewById(R.id.rv_video);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }


    public void fillListData() {
        // If the intent lacks this extra, famousTeacher is null and the next line throws
        // NullPointerException.
        famousTeacher = getIntent().getParcelableExtra("FamousTeacherResultBean.FamousTeacherInfo");
        GlideUtils.onLoadImg(mIv_avatar, famousTeacher.getPic());
        mTv_name.setText(famousTeacher.getName());
        mTv_phone.setText(famousTeacher.getTitle());
        // Appending an empty string produces a String, so the CharSequence overload of setText
        // runs rather than the one that takes a string resource id.
        mTv_integral_num.setText(famousTeacher.getCourseCount() + "");
        mTv_coupon_num.setText(famousTeacher.getShowEntrance());
        // The presentation is HTML text and is rendered in the list header's web view.
        loadUrl(famousTeacher.getPresentation());
        refreshData(true);
    }

    protected void refreshData(boolean isReFresh) {
        ReqBodyVideo reqBodyVideo = new ReqBodyVideo();
        reqBodyVideo.expertId = famousTeacher.getId();
        // A refresh asks for page 1 with 10 items. A load-more asks for the page after pageNum,
        // and pageNum moves forward only when that page is added. For example, after pages 1
        // and 2 have loaded, the next load-more asks for page 3.
        HttpUtils.getInstance().queryVideoList(isReFresh ? 1 : pageNum + 1, 10, reqBodyVideo, new BaseObserver<VideoCourseListBean>(mActivity) {
            @Override
            protected void onHandleSuccess(VideoCourseListBean videoCourseListBean) {
                // A null body or an empty page changes nothing, even on a refresh, so an empty
                // refresh leaves the old items on screen.
                if (videoCourseListBean != null) {
                    if (videoCourseListBean.getList() != null && videoCourseListBean.getList().size() > 0) {
                        if (isReFresh) {
                            // A refresh resets the page counter and replaces all items. It also
                            // re-enables load-more after an earlier no-more-data state.
                            pageNum = 1;
                            mList.clear();
                            mList.addAll(videoCourseListBean.getList());
                            refresh.setNoMoreData(false);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            int curSize = mList.size();
                            // The end check uses the count held before this page is added. With a
                            // total of 25 and 20 items held, the page is appended. With 25 held,
                            // the fetched page is dropped and the footer switches to no more data.
                            if (mList.size() >= videoCourseListBean.getTotal()) {
                                mAdapter.loadMoreEnd();
                                refresh.setNoMoreData(true);
                                refresh.finishLoadMoreWithNoMoreData();
                            } else {
                                mList.addAll(videoCourseListBean.getList());
                                pageNum++;
                                // The second argument is the item count, not the end index. Adding
                                // 10 to 20 items passes (20 plus the header count, 10).
                                mAdapter.notifyItemRangeInserted(curSize + mAdapter.getHeaderLayoutCount(), videoCourseListBean.getList().size());
                            }
                        }
                    }

                }
            }

            // Stops whichever indicator, pull-down or load-more, this request was started from.
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                //结束刷新
                endRefreshList();
            }
        });
    }

    private void endRefreshList() {
        // Returns early if the refresh layout was not found in the layout.
        if (refresh == null) {
            return;
        }
        // Each call takes a delay in milliseconds, here 1.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onClick(View view) {
        // Only the back view is given this listener.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9595 is the request code opan uses. When a screen started with that code returns
        // RESULT_OK, this screen passes RESULT_OK up and closes too.
        if (requestCode == 9595 && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the header web view after the base class's own teardown.
        onDestroyWebView();
    }


    /**
     * The highest page added so far. It starts at 1 because the first load asks for page 1.
     */
    int pageNum = 1;

    public void initRvVideo() {

        mAdapter = new PayVideoAdapter(mList);
        // Gives the adapter an empty-state view to show while mList has no items.
        APPUtil.onBindEmptyView(mContext, mAdapter);

        //添加自定义头部
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_title_famous_teacher_detail, null);
        // The web view lives inside the header, so the header takes adapter positions before the
        // first video. That is why insert positions add getHeaderLayoutCount.
        webView = headView.findViewById(R.id.wv);
        initWebView();
        mAdapter.addHeaderView(headView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRv_video.setLayoutManager(layoutManager);
        mRv_video.setBackgroundColor(APPUtil.getColor(mContext, R.color.white));
        // Nested scrolling is off, so the list does not pass its scroll moves to a scrolling
        // parent.
        mRv_video.setNestedScrollingEnabled(false);
        mRv_video.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRv_video.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void initWebView() {
        // The app cache is kept in a folder on external storage.
        String appCacheDir = Environment.getExternalStorageDirectory().toString()
                + "/liveintroduce";
        webView.getSettings().setAppCachePath(appCacheDir);
        // JavaScript is on, so scripts in the presentation run, including the alerts handled
        // below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load, so a page with a certificate error is not
                // shown.
                handler.cancel();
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
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                // Shows the script's message in a dialog that back and outside taps cannot
                // dismiss, so the script stays paused until the ok button calls confirm. Returning
                // true tells the WebView the alert was handled here.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        mContext)
                        .setTitle("")
                        .setMessage(message)
                        .setPositiveButton("ok",
                                new AlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        result.confirm();
                                    }
                                });

                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

        });
        // Cache and history are cleared during setup, before any content loads.
        webView.clearCache(true);
        webView.clearHistory();
    }

    protected void onDestroyWebView() {
        if (webView != null) {
            // The web view is removed from its parent first, because destroy should not be called
            // while it is still attached to the view tree.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            // Loading about:blank replaces the page, so its content stops before destroy.
            webView.loadUrl("about:blank");
            webView.removeAllViews();

            // Anything thrown by destroy is swallowed, and in that case webView stays set.
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable ex) {

            }
        }
    }

    /**
     * 加载详情。
     */
    private void loadUrl(String learnContent) {
        // Wraps the HTML in a full page and loads it with about:blank as the base URL and an empty
        // history URL.
        webView.loadDataWithBaseURL("about:blank", setWebVIewImage(learnContent),
                "text/html", "UTF-8", "");
    }


    /**
     * Wraps content in a page whose viewport fits the device width and whose images and tables
     * shrink to at most the screen width, with span text at 15px. A null content is appended as
     * the text null.
     */
    public static String setWebVIewImage(String content) {

        StringBuilder sb = new StringBuilder();
        sb.append("<html><head>");
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">");
        sb.append(" <style>img{max-width: 100%; width:auto; height:auto;}</style>");
        sb.append("<style>span{font-size:15px;}</style>");
        sb.append("<style>table{max-width: 100%; width:auto; height:auto;}</style>");
        sb.append("</head><body>");
        sb.append(content);
        sb.append("</body></html>");
        return sb.toString();
    }


}
