/*
 * Shows one paid study article in a WebView, under a header that holds the author, time, price and
 * a reading-progress ring. initData reads the article id from the Intent, and getArticleContent
 * fetches the detail into mArticleDetailInfo. That success callback then drives everything else:
 * it renders the HTML, sets up the paywall and the timer, shows recommended articles after a
 * delay, and shows a goods card chosen by forwardType and shopType. The progress ring is fed from
 * two sources, a 250 ms timer and the scroll position, and only ever moves forward. Paying is a
 * two-step flow: toPayOrder creates the order and starts payment, and the outcome arrives later as
 * a PayEvent that unlocks the text.
 */
package com.lanvilix.veldara.module.study.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.AbstractNextObserver;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.module.medknowledge.utils.MedKnowUserDataUtils;
import com.lanvilix.veldara.module.medknowledge.widget.ShareBottomPopup;
import com.lanvilix.veldara.module.medstore.activity.MedStoreMedDetailActivity;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedList;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreMedListFragment;
import com.lanvilix.veldara.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.veldara.module.shop.bean.ShopRootBean;
import com.lanvilix.veldara.module.study.adapter.NewsMultipleItemAdapter;
import com.lanvilix.veldara.module.study.bean.ArticleBean;
import com.lanvilix.veldara.module.study.bean.ArticleDetailInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.NewsMultipleItem;
import com.lanvilix.veldara.module.study.bean.ReqBodyArticlePay;
import com.lanvilix.veldara.module.study.bean.ReqBodyRecommendGoods;
import com.lanvilix.veldara.module.study.widget.ArticleAwardPopup;
import com.lanvilix.veldara.module.study.widget.ArticlePaywayPopup;
import com.lanvilix.veldara.module.study.widget.NewsSearchHomeFragment;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.RelativeDateFormat;
import com.lanvilix.veldara.utils.ShareUtils;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleDetailActivity extends XActivity implements View.OnClickListener {
    WebView webView;
    LinearLayout back;
    ImageView iv_avatar;
    TextView tv_title;
    TextView tv_name;
    TextView tv_time;
    TextView tv_article_price;
    FrameLayout fl_forbid;
    FrameLayout fl_count_down;
    CircularProgressBar progressBar;
    CardView cl_pay;
    CardView cl_recommend_goods;
    View v_space;
    ImageView iv_recommend_goods;
    TextView tv_recommend_goods;
    TextView tv_detail;
    NestedScrollView nsv_content;
    LinearLayout ll_recommend;
    RecyclerView rv_recommend;
    /**
     * Backing list shared with mNewsMultipleItemAdapter. showRecommendArticle refills it in place
     * and then notifies the adapter, so the list object must never be replaced.
     */
    protected List<Object> mList = new ArrayList<>();
    NewsMultipleItemAdapter mNewsMultipleItemAdapter;
    public static final String URL_EMPTY = "file:///android_asset/empty.html";
    /**
     * Set when a payment is started and cleared only when a PayEvent is handled. onResume and
     * onPayEvent use it to tell an expected payment result from a stray one.
     */
    private boolean mIsPay;

    /**
     * Packs the id and title under the "ArticleId" and "ArticleTitle" keys that initData reads
     * back. A missing id falls back to 0 there.
     */
    public static void opan(Activity activity, long learningId, String title) {
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        intent.putExtra("ArticleId", learningId);
        intent.putExtra("ArticleTitle", title);
        activity.startActivity(intent);
    }
    String mUrl = "";
    /**
     * Picks which link and share text the shared ShareBottomPopup uses. It is set just before the
     * popup is shown and read when an item is clicked.
     */
    boolean shareArticle = true;


    @Override
    protected boolean onImmersionBar() {
        // Makes the status bar and navigation bar white with dark icons and lets the layout adjust
        // for the keyboard.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true).init();
        return false;
    }
    /**
     * Counts timer ticks. Each tick is 250 ms, so 20 ticks is 5 seconds and 122 ticks is 30.5
     * seconds.
     */
    int timeProgress = 0;

    /**
     * Self-rescheduling tick that is posted on mHandler. It stops at tick 20 when the article has
     * no reward, and otherwise runs on to tick 122. At 122 it fetches and shows the reward popup
     * and does not reschedule, so the popup appears at most once per run.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            timeProgress++;
            // This check comes before the progress update, so tick 122 never reaches the ring. The
            // last value drawn by the timer is 121.
            if (timeProgress == 122) {
                showArticleAwardPopup();
                return;
            }
            if (timeProgress == 20) {//无悬赏时在此停止
                // This reads mArticleDetailInfo, which is set before startCountDown is ever
                // called, so it is non-null here.
                if (mArticleDetailInfo.getRewardFee() <= 0) {
                    return;
                }
            }
            upDataProgress(timeProgress);
            mHandler.postDelayed(this, 250);
        }
    };

    public boolean useEventBus() {
        return true;
    }


    public int getLayoutId() {
        return R.layout.activity_article_detial;
    }


    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "ArticleDetailActivity");
        // A payment was started but no PayEvent has arrived by the time the screen is visible
        // again, so it is treated as failed. mIsPay is not cleared here, so the toast repeats on
        // each resume until an event arrives or a new order resets the flags.
        if(!mEventComed && mIsPay){
            ToastUtils.showShort(mContext, "支付失败请重试！");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "ArticleDetailActivity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        webView = (WebView) findViewById(R.id.wv);
        back = (LinearLayout) findViewById(R.id.back);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_article_price = (TextView) findViewById(R.id.tv_article_price);
        fl_forbid = (FrameLayout) findViewById(R.id.fl_forbid);
        fl_count_down = (FrameLayout) findViewById(R.id.fl_count_down);
        progressBar = (CircularProgressBar) findViewById(R.id.cpb_time);
        cl_pay = (CardView) findViewById(R.id.cl_pay);
        cl_recommend_goods = (CardView) findViewById(R.id.cl_recommend_goods);
        v_space = findViewById(R.id.v_space);
        iv_recommend_goods = (ImageView) findViewById(R.id.iv_recommend_goods);
        tv_recommend_goods = (TextView) findViewById(R.id.tv_recommend_goods);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        nsv_content = (NestedScrollView) findViewById(R.id.nsv_content);
        ll_recommend = (LinearLayout) findViewById(R.id.ll_recommend);
        rv_recommend = (RecyclerView) findViewById(R.id.rv_recommend);
        // The recommendation list and the countdown ring stay hidden until the article data shows
        // they are needed. INVISIBLE keeps the ring's space in the layout.
        ll_recommend.setVisibility(View.GONE);
        fl_count_down.setVisibility(View.INVISIBLE);
        initWebView();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mNewsMultipleItemAdapter = new NewsMultipleItemAdapter(mContext, mList);
        // Tapping a recommended item opens that article and finishes this screen, so detail
        // screens replace each other instead of stacking. The casts rely on showRecommendArticle
        // filling mList only with NewsMultipleItem objects that wrap an ArticleBean.
        mNewsMultipleItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops repeated taps so that two detail screens are not opened.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                NewsMultipleItem newsMultipleItem = (NewsMultipleItem) mList.get(position);
                ArticleBean articleBean = (ArticleBean) newsMultipleItem.getContent();
                ArticleDetailActivity.opan(mActivity, articleBean.getId(), articleBean.getTitle());
                mActivity.finish();
            }
        });
        rv_recommend.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_recommend.setAdapter(mNewsMultipleItemAdapter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        back.setOnClickListener(this);
        findViewById(R.id.tv_function).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        findViewById(R.id.tv_detail).setOnClickListener(this);

        // Turns the downward scroll position into reading progress. Upward scrolls are ignored,
        // and upDataProgress keeps the highest value anyway.
        nsv_content.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The fraction is scrollY divided by the scrollable range (content height minus
                // viewport height), scaled by 110. For example, scrollY 500 with content 3000 and
                // viewport 2000 gives 500/1000 × 110 = 55. At the very bottom it gives 110.
                if (scrollY > oldScrollY) {
                    //按已滚动比例换算阅读进度
                    double netScrollY = (double) scrollY / (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight());
                    netScrollY = netScrollY * 110;
                    upDataProgress((int) netScrollY);
                }
            }
        });
    }

    /**
     * Stays null until the content request succeeds. The click handlers for tv_detail and tv_pay
     * and the share flow read it, so they depend on the load having finished.
     */
    ArticleDetailInfo mArticleDetailInfo;

    @Override
    public void initData(Bundle savedInstanceState) {
        tv_title.setText(getIntent().getStringExtra("ArticleTitle"));
        // The title from the Intent is shown at once, before the network call returns.
        getArticleContent(getIntent().getLongExtra("ArticleId", 0));
    }

    private void getArticleContent(long articleId) {
        HttpUtils.getInstance().getArticleContent(articleId, new BaseObserver<ArticleDetailInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(ArticleDetailInfo articleDetailInfo) {
                // A null body leaves the screen with only the Intent title. No paywall, timer or
                // goods card is set up.
                if (articleDetailInfo == null) {
                    return;
                }
                mArticleDetailInfo = articleDetailInfo;
                // Despite its name, loadUrl receives the article's HTML body, not an address.
                loadUrl(articleDetailInfo.getContent());
                initView();
                // An unpaid article gets the price prompt, the blocking overlay and the timer. The
                // ring itself stays invisible unless the reward branch below shows it.
                if (!articleDetailInfo.isPaid()) {//如果没有购买文章
                    tv_article_price.setText(String.format("付费%s元可阅读全文", StringUtil.getString(articleDetailInfo.getFee())));
                    forbidRead();
                    startCountDown();
                }

                if (mArticleDetailInfo.getRewardFee() > 0) {//悬赏币
                    fl_count_down.setVisibility(View.VISIBLE);
                    // This may be the second call to startCountDown for the same load.
                    // startCountDown removes the pending tick first, so only one timer chain runs.
                    startCountDown();
                }
                // Shows the recommendations 1.5 seconds after the content is set, not together
                // with it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRecommendArticle();
                    }
                }, 1500);
                // Chooses the goods card. GOODS fetches one product, from the shop-type-1 endpoint
                // or the type-2 endpoint, and the card appears when that call succeeds. CATEGORY
                // and ALL show the card at once with a label and no image URL. Any other
                // forwardType or shopType shows no card.
                if ("GOODS".equals(articleDetailInfo.getForwardType())) {
                    if (articleDetailInfo.getShopType() == 1) {//药优选
                        loadMedStoreGoodsDetail(articleDetailInfo.getGoodsId());
                    } else if (articleDetailInfo.getShopType() == 2) {//商城
                        loadMallGoodsDetail(articleDetailInfo.getGoodsId());
                    }
                } else if ("CATEGORY".equals(articleDetailInfo.getForwardType())) {
                    if (articleDetailInfo.getShopType() == 1) {//药优选
                        showRecommendGoods(articleDetailInfo.getUrlName(), "", "立即进入");
                    } else if (articleDetailInfo.getShopType() == 2) {//商城
                        showRecommendGoods(articleDetailInfo.getUrlName(), "", "立即进入");
                    }
                } else if("ALL".equals(articleDetailInfo.getForwardType())){
                    if (articleDetailInfo.getShopType() == 1) {//药优选
                        showRecommendGoods("药优选", "", "立即进入");
                    } else if (articleDetailInfo.getShopType() == 2) {//商城
                        showRecommendGoods("商城", "", "立即进入");
                    }
                }
            }
        });
    }

    public void showRecommendArticle() {
        // Guard for the delayed call, which can run after the layout is gone.
        if (ll_recommend == null) {
            return;
        }
        if (mArticleDetailInfo != null && mArticleDetailInfo.getRandomList() != null && !mArticleDetailInfo.getRandomList().isEmpty()) {
            ll_recommend.setVisibility(View.VISIBLE);
            // Replaces any earlier items, so running this again does not add duplicates.
            mList.clear();
            List<Object> list = new ArrayList<>();
            if (mArticleDetailInfo != null && mArticleDetailInfo.getRandomList() != null) {
                for (ArticleBean articleBean : mArticleDetailInfo.getRandomList()) {
                    // The comma-separated cover field picks the item layout. Empty means a type-1
                    // item with no image. One or two covers give a type-1 item using the first.
                    // Three or more give a type-3 item using the first three. For example,
                    // "a.jpg,b.jpg" gives type 1 with a.jpg.
                    if (TextUtils.isEmpty(articleBean.getCover())) {
                        list.add(new NewsMultipleItem(1, articleBean));
                    } else {
                        String[] covers = articleBean.getCover().split(",");
                        if (covers.length < 3) {
                            articleBean.setAppShowCover1(covers[0]);
                            list.add(new NewsMultipleItem(1, articleBean));
                        } else {
                            articleBean.setAppShowCover1(covers[0]);
                            articleBean.setAppShowCover2(covers[1]);
                            articleBean.setAppShowCover3(covers[2]);
                            list.add(new NewsMultipleItem(3, articleBean));
                        }
                    }
                }
            }
            mList.addAll(list);
            mNewsMultipleItemAdapter.notifyDataSetChanged();
        }
    }

    public void loadMallGoodsDetail(String goodsId) {
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }
        // goodsId must parse as an int here. The card image is the first entry of the
        // comma-separated picList.
        HttpUtils.getInstance().getGoodsById(Integer.parseInt(goodsId), new BaseObserver<ShopRootBean.ListBean>(mActivity) {
            @Override
            protected void onHandleSuccess(ShopRootBean.ListBean listBean) {
                if (listBean != null) {
                    String[] urls = listBean.getPicList().split(",");
                    showRecommendGoods(listBean.getProductName(), urls[0], "立即购买");
                }
            }
        });
    }

    public void loadMedStoreGoodsDetail(String goodsId) {
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }
        // For shop type 1 the id is parsed as a long, and the card uses the goods name and cover.
        HttpUtils.getInstance().getMedStoreGoodsById(Long.parseLong(goodsId), 1, new BaseObserver<MedGoodsInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(MedGoodsInfo medGoodsInfo) {
                if (medGoodsInfo != null) {
                    showRecommendGoods(medGoodsInfo.getGoodsName(), medGoodsInfo.getCover(), "立即购买");
                }
            }
        });
    }

    /**
     * The URL image load is always started. When the name contains one of the two shop labels, the
     * image is then replaced by a built-in drawable, and the second label's icon is also tinted.
     * This is how the ALL branch gets its icons, since it passes those labels as names with an
     * empty URL.
     */
    private void showRecommendGoods(String goodName, String url, String detailName) {
        APPUtil.onLoadUrlImage(mActivity, iv_recommend_goods, url);
        if (goodName.contains("药优选")) {
            iv_recommend_goods.setImageResource(R.drawable.ic_work_yaoyx);
        } else if (goodName.contains("商城")) {
            iv_recommend_goods.setImageResource(R.drawable.wode_shangc);
            APPUtil.setImageViewColor(iv_recommend_goods, R.color.main_color);
        }
        cl_recommend_goods.setVisibility(View.VISIBLE);
        v_space.setVisibility(View.VISIBLE);
        tv_recommend_goods.setText(goodName);
        tv_detail.setText(detailName);
    }

    /**
     * The overlay sits over the content and the pay card offers the purchase. goOnRead hides both
     * with INVISIBLE, so the layout does not shift when the article unlocks.
     */
    private void forbidRead() {
        fl_forbid.setVisibility(View.VISIBLE);
        cl_pay.setVisibility(View.VISIBLE);
    }

    private void goOnRead() {
        fl_forbid.setVisibility(View.INVISIBLE);
        cl_pay.setVisibility(View.INVISIBLE);
    }

    /**
     * Keeps the ring monotonic by storing a high-water mark in mProgress. With a mark of 55, a
     * timer value of 30 is ignored and a scroll value of 60 raises it.
     */
    private void upDataProgress(int progress) {
        if (progress >= mProgress) {
            mProgress = progress;
            progressBar.setProgress(progress);
        }
    }

    int mProgress = 0;

    /**
     * Removing before posting keeps at most one timeRunnable queued, so repeated calls restart the
     * chain instead of doubling the tick rate.
     */
    private void startCountDown() {
        mHandler.removeCallbacks(timeRunnable);
        mHandler.post(timeRunnable);
    }


    private void initView() {
        // The avatar is hidden when the URL is empty, so the name and time move over instead of
        // showing a blank image.
        if (TextUtils.isEmpty(mArticleDetailInfo.getAvatar())) {
            iv_avatar.setVisibility(View.GONE);
        } else {
            iv_avatar.setVisibility(View.VISIBLE);
            APPUtil.onLoadUrlImage(mActivity, iv_avatar, mArticleDetailInfo.getAvatar());
        }
        tv_name.setText(mArticleDetailInfo.getOrgName());
        tv_time.setText(RelativeDateFormat.format(mArticleDetailInfo.getCreateTime()));
    }


    private void showArticleAwardPopup() {
        // The reward amount comes from the server. The popup dismisses itself after 3 seconds
        // through mHandler.
        HttpUtils.getInstance().getArticleReward(mArticleDetailInfo.getId(), new BaseObserver<Double>(mActivity) {
            @Override
            protected void onHandleSuccess(Double fee) {
                ArticleAwardPopup articleAwardPopup = new ArticleAwardPopup(mActivity);
                articleAwardPopup.setAwardCoin(StringUtil.getString(fee));
                articleAwardPopup.showPopupWindow();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        articleAwardPopup.dismiss();
                    }
                }, 3000);
            }
        });
    }

    @Override
    public Object newP() {
        return null;
    }


    @Override
    public void onClick(View v) {
        // A one-second double-click window applies to every view routed through this listener.
        if (APPUtil.isDoubleClick(1000)) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_search:
                NewsSearchHomeFragment.openActivity(mActivity, 1);
                break;
            case R.id.tv_function:
                // The share popup is reused. The flag set here is read inside its item listener,
                // so one popup instance serves both article sharing and the other share mode.
                shareArticle = true;
                showShareBottomPopup();
                break;
            case R.id.ll_identification:
                shareArticle = false;
                showShareBottomPopup();
                break;
            case R.id.tv_pay:
                showPayWaySelect();
                break;
            case R.id.tv_detail:
                // Forwards the article's own routing fields, so tapping the card navigates the
                // same way the card was chosen in getArticleContent.
                go2Shop(mArticleDetailInfo.getForwardType(), mArticleDetailInfo.getShopType(), mArticleDetailInfo.getGoodsId(), mArticleDetailInfo.getUrlName(), mArticleDetailInfo.getTypeId());
                break;
        }
    }

    private void go2Shop(String forwardType, int orderType, String goodsId, String navigationName, String typeId) {
        // Builds the record of this jump. It is sent to the server at the end of the method unless
        // one of the early returns in the CATEGORY branch is taken.
        ReqBodyRecommendGoods reqBody = new ReqBodyRecommendGoods();
        reqBody.learningType = 1;
        reqBody.learningId = String.valueOf(mArticleDetailInfo.getId());
        reqBody.forwardType = forwardType;
        reqBody.orderType = orderType;
        if ("GOODS".equals(forwardType)) { //商品
            reqBody.goodsId = goodsId;
            // goodsId must parse as a long for the shop-type-1 detail screen. Shop type 2 is
            // reached by posting an EventCenter with the goods id.
            if (orderType == 1) { //药优选
                //跳转到药优选商品详情
                MedStoreMedDetailActivity.opan(mActivity, Long.parseLong(goodsId));
            } else if (orderType == 2) {//商城
                APPUtil.post(new EventCenter(C.CODE.SHOPPING_MALL, goodsId));
            }

        } else if ("CATEGORY".equals(forwardType)) { //分类
            if (orderType == 1) { //药优选
                // A CATEGORY jump for shop type 1 needs a typeId with at least two comma-separated
                // entries. Otherwise it returns before navigating or recording anything.
                if(TextUtils.isEmpty(typeId)){
                    return;
                }
                //跳转到药优选商品列表
                ReqBodyMedList reqBodyMedList = new ReqBodyMedList();

                String[] navigationNames = navigationName.split(",");
                String[] typeIds = typeId.split(",");
                if (typeIds.length < 2) {
                    return;
                }
                StringBuffer sb=new StringBuffer();
                // Drops the first id and rejoins the rest for the record. For example,
                // "0,11,22,33" becomes "11,22,33", and trimming the last character removes the
                // trailing comma.
                for (int i =1 ; i<typeIds.length;i++){
                    sb.append(typeIds[i]);
                    sb.append(",");
                }
                reqBody.typeId = sb.substring(0, sb.length()-1);

                // The number of comma-separated navigation names picks the deepest category level.
                // Four names use index 3, three use index 2, and anything else uses index 1. For
                // example, names "a,b,c,d" with ids "0,11,22,33" give classifyThreeId 33 and name
                // d. typeIds is expected to have as many entries as navigationName.
                if (navigationNames.length == 4) {
                    reqBodyMedList.classifyThreeId = Long.valueOf(typeIds[3]);
                    reqBodyMedList.classifyThreeName = navigationNames[3];
                } else if (navigationNames.length == 3) {
                    reqBodyMedList.classifyTwoId = Long.valueOf(typeIds[2]);
                    reqBodyMedList.classifyTwoName = navigationNames[2];
                } else {
                    reqBodyMedList.classifyOneId = Long.valueOf(typeIds[1]);
                    reqBodyMedList.classifyOneName = navigationNames[1];
                }
                MedStoreMedListFragment.opanActivity(mActivity, 0, reqBodyMedList);
            } else if (orderType == 2) {//商城
                //跳转到商城商品列表
                reqBody.typeId = typeId;
                // For shop type 2 the full typeId is recorded. Navigation is an EventCenter that
                // carries no category.
                APPUtil.post(new EventCenter(C.CODE.SHOPPING_MALL));
            }
        }else if("ALL".equals(forwardType)){
            // ALL only switches to the shop selected by orderType, and posts no goods or category.
            if (orderType == 1) { //药优选
                //跳转到药优选
                APPUtil.post(new EventCenter(C.CODE.MED_SHOP_MALL));
            } else if (orderType == 2) {//商城
                //跳转到商城
                APPUtil.post(new EventCenter(C.CODE.SHOPPING_MALL));
            }
        }

        //记录跳转信息
        HttpUtils.getInstance().setRecommendGoodsStatus(reqBody, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {

            }
        });
    }

    private ArticlePaywayPopup mArticlePaywayPopup;

    private void showPayWaySelect() {
        // The popup is created once, and its confirm listener always starts a new order through
        // toPayOrder.
        if (mArticlePaywayPopup == null) {
            mArticlePaywayPopup = new ArticlePaywayPopup(mContext);

            mArticlePaywayPopup.setOnConfirmListener(new ArticlePaywayPopup.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    toPayOrder();
                }
            });
        }

        mArticlePaywayPopup.showPopupWindow();

    }

    /**
     * Becomes true when any PayEvent arrives after the last order attempt. onResume checks it to
     * decide whether a started payment is still unanswered.
     */
    private boolean mEventComed = false;
    public void toPayOrder() {
        // Resets the flags before the request, so an old event or resume cannot settle this
        // attempt.
        mEventComed = false;
        mIsPay = true;
        MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext, R.string.pay_ing, R.string.get_pay_info);
        loadingDialog.show();
        ReqBodyArticlePay reqBodyArticlePay = new ReqBodyArticlePay();
        reqBodyArticlePay.learningId = mArticleDetailInfo.getId();
        HttpUtils.getInstance().articlePay(reqBodyArticlePay, new BaseObserver<CommonOrderPayResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(CommonOrderPayResultBean commonOrderPayResultBean) {
                if (commonOrderPayResultBean != null) {
                    // Code 1 means no payment is needed, so the text unlocks at once. mIsPay stays
                    // set, and a later PayEvent would still be handled.
                    if (commonOrderPayResultBean.getCode() == 1) {
                        //已经免费
                        ToastUtils.showShort(mContext, "文章已经免费！请继续阅读");
                        goOnRead();
                    } else {
                        // Empty payment data ends quietly. mIsPay is still true, so the next
                        // onResume will report a failure.
                        if (TextUtils.isEmpty(commonOrderPayResultBean.getData())) {
                            return;
                        }
                        // The data field is a JSON string that is parsed into PayInfo and handed
                        // to the payment call. The result comes back through onPayEvent, not
                        // through this callback.
                        PayInfo payInfo = JSON.parseObject(commonOrderPayResultBean.getData(), PayInfo.class);
                        APPUtil.onStarWeiXinPay(payInfo, new AbstractNextObserver() {

                        });
                    }
                }
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "生成订单异常，请重试");
            }

            @Override
            protected void onEndNetwork() {
                // The loading dialog is closed when the request ends.
                loadingDialog.dismiss();
            }
        });
    }

    private void showShareBottomPopup() {
        if (mShareBottomPopup == null) {
            mShareBottomPopup = new ShareBottomPopup(mContext);
            mShareBottomPopup.setOnItemClickListener(new ShareBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int position) {
                    // The link is built at click time from the current shareArticle flag. It
                    // carries the article id or the current user's token.
                    String shareUrl = shareArticle ?
                            "http://share.example/#/contentDetail?id=" + mArticleDetailInfo.getId()
                            : "http://share.example/#/registerDoctor?tokenUser=" + MedKnowUserDataUtils.getInstance().getUserToken();
                    // Item 0 and item 1 map to the first two Config.SHARE_DISPLAYS entries. Any
                    // other position passes a null platform.
                    SHARE_MEDIA shareMedia = null;
                    switch (position) {
                        case 0:
                            shareMedia = Config.SHARE_DISPLAYS[0];
                            break;
                        case 1:
                            shareMedia = Config.SHARE_DISPLAYS[1];
                            break;
                        default:
                            break;
                    }
                    ArticleDetailActivity.this.shareToWeiXin(shareUrl, shareMedia);
                }
            });

        }
        mShareBottomPopup.showPopupWindow();
    }

    private void shareToWeiXin(String url, SHARE_MEDIA platform) {
        // Fallback name and role are used when the user data is empty, so the description never
        // starts with blank text.
        String mUserName = TextUtils.isEmpty(MedKnowUserDataUtils.getInstance().getUserName()) ? "佚名" : MedKnowUserDataUtils.getInstance().getUserName();
        String mRoleName = TextUtils.isEmpty(MedKnowUserDataUtils.getInstance().getRoleName()) ? "医生" : MedKnowUserDataUtils.getInstance().getRoleName();

        String mDescription = mUserName + mRoleName + "给您推荐了好工具";
        String mTitle = "【诊所在线APP】让看病更轻松，学习可以赚钱；";
        // Article sharing replaces the generic title and description with the article title and a
        // recommend-this-article line.
        if (shareArticle) {
            mDescription = mUserName + mRoleName + "给您推荐了一篇好文章";
            mTitle = mArticleDetailInfo.getTitle();
        }
        // The listener ignores every share outcome, so nothing on this screen changes after
        // sharing.
        ShareUtils.shareWithoutPanel(mActivity, url, mDescription, mTitle, "", R.drawable.icon_share,
                platform, new UMShareListener() {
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

    private ShareBottomPopup mShareBottomPopup;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // EventCenter events are received because useEventBus returns true, but none of them
        // changes this screen.
        if (eventCenter != null) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Any PayEvent marks that a result arrived. It is acted on only while mIsPay is set, and
        // mIsPay is cleared first, so one payment is reported only once.
        mEventComed = true;
        if (mIsPay) {
            mIsPay = false;
            if (event.isSuccess()) {
                ToastUtils.showShort(mContext, "支付成功！请继续阅读");
                goOnRead();
            } else {
                ToastUtils.showShort(mContext, "支付失败请重试！");
            }
        }
    }



    private void endRead() {
        webView.loadUrl("javascript:$endRead()");
    }

    /**
     * Builds a "javascript:" URL for calling a page function, with an empty result turned into
     * "{}". If functionName contains "#result#", the result is substituted in, so "cb(#result#)"
     * with "{}" gives "javascript:cb({})". A name ending in "(" loses that character and gets no
     * argument, so "cb(" gives "javascript:cb". Any other name gets the result as a quoted
     * argument, so "cb" gives "javascript:cb('{}')".
     */
    public static String getFormatJs(String functionName, String result) {
        if (TextUtils.isEmpty(result)) {
            result = "{}";
        }
        if (TextUtils.isEmpty(functionName)) {
            return String.format("javascript:%s", functionName);
        }
        if (functionName.contains("#result#")) {
            functionName = functionName.replace("#result#", result);
        } else if (functionName.endsWith("(")) {
            functionName = functionName.substring(0, functionName.length() - 1);
            return String.format("javascript:%s", functionName);
        } else {
            return String.format("javascript:" + functionName + "('%s')", result);
        }
        return String.format("javascript:%s", functionName);
    }

    /**
     * Adds a style block so images show as centred full-width blocks and spans use 15px text. It
     * then wraps the result into a full page whose base is about:blank.
     */
    public void loadUrl(String url) {
        String css = "<style>img{display:block;margin:0 auto;width:100%;height:auto;}" +
                "span{font-size:15px;}</style>";
        String content = css + url;
        webView.loadDataWithBaseURL("about:blank", setWebVIewImage(content), "text/html", "UTF-8", "");
    }

    /**
     * Wraps a body fragment in a full HTML document. The viewport tag matches the device width and
     * turns off user zoom, and the styles cap images, videos and tables at the screen width.
     */
    public static String setWebVIewImage(String htmlText) {
        htmlText = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale" +
                "=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;" +
                "}</style><style>video{max-width: 100%; width:auto; height:auto;" +
                "}</style><style>span{font-size:15px;}</style><style>table{max-width: 100%; " +
                "width:auto; height:auto;}</style></head><body>" + htmlText + "</body></html>";
        return htmlText;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the rest of the teardown has run.
        this.onDestroyWebView();
    }

    /**
     * 释放webView
     */
    private void onDestroyWebView() {
        // The view is detached from its parent before it is destroyed, and loading is stopped and
        // the page blanked first. destroy runs in a try block, and webView is set to null only
        // when destroy returns.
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


    private void initWebView() {
        //设置缓存路径
        String path = Environment.getExternalStorageDirectory().toString() + "/medKnowDetail";
        // The cache path points into external storage, while LOAD_NO_CACHE makes page loads skip
        // the HTTP cache.
        webView.getSettings().setAppCachePath(path);
        webView.getSettings().setCacheMode(webView.getSettings().LOAD_NO_CACHE);

        //设置是否允许WebView使用缓存
        webView.getSettings().setAppCacheEnabled(true);
        // JavaScript and DOM storage are on so that scripts in the article HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置js能够打开新窗口
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        //设置js对话框
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows page alerts as a native dialog that cannot be dismissed without pressing
                // the button. The button confirms the JsResult so the page script continues, and
                // returning true stops the WebView from showing its own alert.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("")
                        .setMessage(message)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The hit-test result is used only for logging. It does not change how the URL is
                // handled.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (TextUtils.isEmpty(hitTestResult.getExtra()) || hitTestResult.getType() == 0) {
                    //该类型为：重定向
                    Log.e("重定向", "重定向: " + hitTestResult.getType() + " && EXTRA（）" + hitTestResult.getExtra() + "------");
                    Log.e("重定向", "GetURL: " + view.getUrl() + "\ngetOriginalUrl()" + view.getOriginalUrl());
                    Log.d("重定向", "URL: " + url);
                }
                // http and https links are loaded in this same WebView. Any other scheme is handed
                // to the system as ACTION_VIEW. If no app handles it, the exception is caught and
                // the link does nothing.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else {
                    try {
                        // 非http链接交给系统处理
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Returning true after handing the link off stops the WebView from trying
                        // to load a scheme it cannot show.
                        mActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // A page with a certificate error is cancelled and does not load.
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
        // Clears any cache and history the view already holds, so nothing from earlier content
        // remains before the article is loaded.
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
