/*
 * Shows one medicine or supply item, chosen by a product id passed in the intent. initData asks
 * the presenter for the goods, and setData then fills the price block, banner, tabs and favourite
 * state. setInfoData reads the goods' activity list and picks one of three displays: normal
 * pricing, a countdown to a seckill that has not started, or a running seckill price. The
 * countdown runnable re-runs setInfoData when its target time passes. Buy and add-to-cart both
 * open a spec popup, and the purchase itself starts from a SHOP_CAR_ADD_SPEC_GOODS event, which is
 * checked on the server and then turns into either an order confirmation or a cart line, depending
 * on buyRightAway. The first tab renders the HTML description in a WebView; the second pages
 * comments into a shared list and supports liking and replying.
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseDialogListener;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.adapter.MedDetailCommentAdapter;
import com.lanvilix.veldara.module.medstore.bean.GiftGoodsInfo;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsActivityInfo;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsCommentBean;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsCommentResultBean;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.veldara.module.medstore.bean.MedStoreShopingCar;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedCarAdd;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedList;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyOrderComment;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyOrderDataBean;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyOrdersDetailBean;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreMedListFragment;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreShopCarFragment;
import com.lanvilix.veldara.module.medstore.present.MedStoreMedDetailPresent;
import com.lanvilix.veldara.module.medstore.widget.MedOnSellRuleTipsPopup;
import com.lanvilix.veldara.module.medstore.widget.SelectMedSpecBottomPopup;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.shop.bean.AddCarBuyEventBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.utils.GlideSimpleTarget;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.activity.ImageActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseSuccessBean;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;

//药品/耗材详情界面
public class MedStoreMedDetailActivity extends XActivity<MedStoreMedDetailPresent> implements View.OnClickListener {
    /**
     * The views declared below are looked up in bindUI; the rendering methods rely on them being
     * bound.
     */
    LinearLayout back;
    TextView tv_title;
    FrameLayout fl_shop_car;
    TextView tv_num;
    TextView tv_price;
    TextView tv_advice_price;
    TextView tv_price_original;
    TextView tv_price_vip;
    TextView tv_price_advice;
    TextView tv_price_rate;
    TextView tv_integral;
    TextView tv_tip_title;
    TextView tv_tip_content;
    TextView tv_add_car;
    TextView tv_buy;
    TextView tv_auth;
    TextView tv_goods_sold; //month Sale月销/总销量
    TextView tv_goods_address; //商品发货地
    TextView tv_deliver_goods; //发货地址
    TextView tv_goods_stock; //商品库存
    TextView tv_postage;
    TextView tv_collection;
    TextView tv_product_name;
    TextView tv_product_sec; //sku
    TextView tv_product_manufacturer; //制造商
    TextView tv_product_approval_no; //批准文号
    TextView tv_company;
    TextView tv_company_goods_num;
    RecyclerView rv_comment;
    SmartRefreshLayout refresh;
    /**
     * Adapter over the shared list field; setCommentData changes that list in place and then
     * notifies this adapter, so the list instance itself is never replaced.
     */
    MedDetailCommentAdapter mCommentAdapter;
    ImageView iv_collection;
    WebView wv_detail;
    LinearLayout ll_sell_out;
    LinearLayout ll_med_detail;
    LinearLayout ll_company_goods;
    BGABanner recommedBanner; //顶部Banner
    CommonTabLayout liveSlidingTab;
    BGABanner.Adapter mStudyBannerAdapter;
    //秒杀
    private TextView mTv_seckill_begin;
    private TextView mTv_day;
    private TextView mTv_hour;
    private TextView mTv_minute;
    private TextView mTv_second;
    private TextView mTv_seckill_price;
    private TextView mTv_original_price;
    /**
     * Target time of the countdown in epoch milliseconds: the seckill begin time before it starts,
     * and its end time while it runs.
     */
    long mEndDate;
    /**
     * True only while a seckill is running; it switches the bottom bar to a single direct-buy
     * button and makes addStoreOrder mark the order as SECKILL.
     */
    boolean isSecKill = false;
    /**
     * The SECKILL activity found in the current activity list, or null. It stays set when that
     * seckill has not started or has already ended, which is why addStoreOrder also checks
     * isSecKill.
     */
    MedGoodsActivityInfo secKillAcitvi = null;
    //赠品
    private RecyclerView mRv_gift;
    /**
     * Backing list of the gift grid adapter; setInfoData clears it and refills it from a GIFT
     * activity's JSON.
     */
    List<GiftGoodsInfo> mGiftList = new ArrayList<>();
    BaseAdapter mGiftAdapter;
    //优惠券/活动
    private LinearLayout mLl_coupon;
    private TextView mTv_list_coupon;
    private LinearLayout mLl_activi;
    private TextView mTv_list_activi;
    private TextView tv_validity;

    private LinearLayout ll_price;
    private LinearLayout ll_seckill;
    private LinearLayout ll_seckill_price;
    private LinearLayout ll_gif;
    private LinearLayout ll_on_sell;

    /**
     * Created with the activity on the main thread, so countdown ticks posted here run on the UI
     * thread and may update views.
     */
    private Handler uiHandler = new Handler();
    ImageWatcher mImageWatcher;
    /**
     * Set by the add-to-cart and buy buttons before the spec popup opens, and read later when the
     * validated quantity arrives to choose between an order and a cart line.
     */
    boolean buyRightAway = false;
    List<String> imgUrlList = new ArrayList<>();
    List<ImageView> mImageViews = new ArrayList<>();
    /**
     * Accumulated comment pages, shared by reference with mCommentAdapter.
     */
    List<MedGoodsCommentBean> list = new ArrayList<>();

    MedGoodsInfo mMedGoodsInfo;
    /**
     * Read from the intent extra, defaulting to 0 when the extra is absent; used for the detail,
     * comment and purchase-validation requests.
     */
    long mProductId;
    private EditText editText;
    private PopupWindow pwpl;
    private TextView sendIv;
    /**
     * Comment last touched in the comment list; both like requests and replies target it.
     */
    MedGoodsCommentBean replyCommentBean;
    /**
     * Set to false when a comment's reply control is tapped; sendComment only sends a reply while
     * it is false.
     */
    boolean isCommnet = true;
    private List<String> mTilte = new ArrayList<>();

    /**
     * Starts this screen only when the organisation's mcShowStatus is 1, and records a tracking
     * point after the launch; any other status shows a no-permission toast and starts nothing.
     */
    public static void opan(Activity activity, long productId) {
        if (UserDataUtils.getInstance().getOrgInfo().getMcShowStatus() == 1) {//是否开通药优选
            Intent intent = new Intent(activity, MedStoreMedDetailActivity.class);
            intent.putExtra("productId", productId);
            activity.startActivity(intent);
            APPUtil.buriedPoint("500019019");
        } else {
            ToastUtils.showShort(activity, "您的账号暂时没有药优选权限！");
        }
    }


    @Override
    protected boolean onImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.green_bg_t).statusBarDarkFont(true).navigationBarDarkIcon(true).navigationBarColor(R.color.white).keyboardEnable(true).init();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "MedStoreMedDetailActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MedStoreMedDetailActivity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = (LinearLayout) findViewById(R.id.back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        fl_shop_car = (FrameLayout) findViewById(R.id.fl_shop_car);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_advice_price = (TextView) findViewById(R.id.tv_advice_price);
        tv_price_original = (TextView) findViewById(R.id.tv_price_original);
        tv_price_vip = (TextView) findViewById(R.id.tv_price_vip);
        tv_price_advice = (TextView) findViewById(R.id.tv_price_advice);
        tv_price_rate = (TextView) findViewById(R.id.tv_price_rate);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_tip_title = (TextView) findViewById(R.id.tv_tip_title);
        tv_tip_content = (TextView) findViewById(R.id.tv_tip_content);
        tv_add_car = (TextView) findViewById(R.id.tv_add_car);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_auth = (TextView) findViewById(R.id.tv_auth);
        tv_goods_sold = (TextView) findViewById(R.id.tv_goods_sold);
        tv_goods_address = (TextView) findViewById(R.id.tv_goods_address);
        tv_deliver_goods = (TextView) findViewById(R.id.tv_deliver_goods);
        tv_goods_stock = (TextView) findViewById(R.id.tv_goods_stock);
        tv_postage = (TextView) findViewById(R.id.tv_postage);
        iv_collection = (ImageView) findViewById(R.id.iv_collection);
        tv_collection = (TextView) findViewById(R.id.tv_collection);
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        tv_product_sec = (TextView) findViewById(R.id.tv_product_sec);
        tv_product_manufacturer = (TextView) findViewById(R.id.tv_product_manufacturer);
        tv_product_approval_no = (TextView) findViewById(R.id.tv_product_approval_no);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_company_goods_num = (TextView) findViewById(R.id.tv_company_goods_num);
        ll_sell_out = (LinearLayout) findViewById(R.id.ll_sell_out);
        ll_med_detail = (LinearLayout) findViewById(R.id.ll_med_detail);
        ll_med_detail.setVisibility(View.GONE);
        ll_company_goods = (LinearLayout) findViewById(R.id.ll_company_goods);
        recommedBanner = (BGABanner) findViewById(R.id.recommed_banner);
        liveSlidingTab = (CommonTabLayout) findViewById(R.id.liveSlidingTab);
        wv_detail = (WebView) findViewById(R.id.wv_detail);

        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        rv_comment = (RecyclerView) findViewById(R.id.rv_comment);
        rv_comment.setVisibility(View.GONE);
        //秒杀活动
        mTv_seckill_begin = (TextView) findViewById(R.id.tv_seckill_begin);
        mTv_day = (TextView) findViewById(R.id.tv_day);
        mTv_hour = (TextView) findViewById(R.id.tv_hour);
        mTv_minute = (TextView) findViewById(R.id.tv_minute);
        mTv_second = (TextView) findViewById(R.id.tv_second);
        mTv_seckill_price = (TextView) findViewById(R.id.tv_seckill_price);
        mTv_original_price = (TextView) findViewById(R.id.tv_original_price);
        //优惠券及活动
        mLl_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
        mTv_list_coupon = (TextView) findViewById(R.id.tv_list_coupon);
        mLl_activi = (LinearLayout) findViewById(R.id.ll_activi);
        ll_price = (LinearLayout) findViewById(R.id.ll_price);
        ll_seckill = (LinearLayout) findViewById(R.id.ll_seckill);
        ll_seckill_price = (LinearLayout) findViewById(R.id.ll_seckill_price);
        ll_gif = (LinearLayout) findViewById(R.id.ll_gif);
        ll_on_sell = (LinearLayout) findViewById(R.id.ll_on_sell);
        mTv_list_activi = (TextView) findViewById(R.id.tv_list_activi);
        tv_validity = (TextView) findViewById(R.id.tv_validity);
        mRv_gift = (RecyclerView) findViewById(R.id.rv_gift);
        //运费
        findViewById(R.id.ll_postage).setVisibility(View.GONE);
        mLl_activi.setVisibility(View.GONE);
        ll_seckill.setVisibility(View.GONE);


        initImageWatcher();
    }

    /**
     * Sets up the full-screen image viewer. The second setTranslucentStatus call, with 0, replaces
     * the status-bar height set just before it.
     */
    private void initImageWatcher() {
        mImageWatcher = findViewById(R.id.image_watcher);
        mImageWatcher.setTranslucentStatus(CommonUtils.calcStatusBarHeight(mContext));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        mImageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureView, String url, int pos) {

            }
        });
        mImageWatcher.setTranslucentStatus(0);
        // 配置loader
        mImageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(final Context context, String url, final ImageWatcher.LoadCallback lc) {

                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new GlideSimpleTarget(lc));
            }
        });
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        back.setOnClickListener(this);
        fl_shop_car.setOnClickListener(this);
        tv_add_car.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        tv_auth.setOnClickListener(this);

        findViewById(R.id.ll_store).setOnClickListener(this);
        findViewById(R.id.ll_act_des).setOnClickListener(this);
        findViewById(R.id.ll_company_goods).setOnClickListener(this);
        findViewById(R.id.ll_collection).setOnClickListener(this);

        initBanner();
        initView();
    }

    /**
     * Pages in comments. A refresh clears the list and resets the no-more flag. Loading stops when
     * the list is empty or already holds the server total. A null resultBean adds nothing and is
     * not read for getTotal().
     */
    public void setCommentData(MedGoodsCommentResultBean resultBean, boolean isRefresh) {

        if (isRefresh) {
            list.clear();
            refresh.setNoMoreData(false);
        }

        if (resultBean != null && resultBean.getList() != null && resultBean.getList().size() > 0) {
            list.addAll(resultBean.getList());
        }

        // Example: with a server total of 25 and pages of 10, the list grows to 10, 20 and then
        // 25, and only at 25 does the layout stop offering load-more. An empty first page stops it
        // at once.
        if (list.size() == 0 || (resultBean != null && list.size() >= resultBean.getTotal())) {//加载完了
            // Sets both the no-more flag and the finished load-more state; onTabSelect reads that
            // state back through isLoadmoreFinished.
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
        }
        mCommentAdapter.notifyDataSetChanged();
    }

    /**
     * Ends any running refresh or load-more animation after a 1 ms delay, and returns without
     * effect when refresh is not yet bound.
     */
    public void endRefreshList() {
        if (null == refresh) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private void initView() {
        // Pull-down refresh is off; only pull-up load-more is used, for comment paging.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(true);
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Later pages are requested only once a first page exists. The comment tab loads
                // the first page, so an empty list here just stops the load-more spinner.
                if (!list.isEmpty()) {
                    getP().loadCommentData(mProductId, false);
                } else {
                    endRefreshList();
                }
            }
        });
        mCommentAdapter = new MedDetailCommentAdapter(R.layout.item_medstore_meddetail_comments, list);
        mCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped comment before branching, so that a reply sent later from the
                // popup targets this one.
                replyCommentBean = mCommentAdapter.getItem(position);
                // The like icon and the like text both toggle the like; any other child click
                // opens the reply box.
                if (R.id.img_like == view.getId() || R.id.tv_like == view.getId()) {
                    ReqBodyOrderComment commentBean = new ReqBodyOrderComment();
                    commentBean.goodsId = mMedGoodsInfo.getId();//商品Id
                    commentBean.id = replyCommentBean.getId();
                    commentBean.orderNo = replyCommentBean.getOrderNo();
                    // The request sends likes 1 to like and 0 to unlike; the server answers with
                    // the string true on success.
                    if (!replyCommentBean.isLike()) {
                        //点赞
                        commentBean.likes = 1;
                        HttpUtils.getInstance().commentOrder(commentBean, new BaseObserver<String>(mActivity) {
                            @Override
                            protected void onHandleSuccess(String so) {
                                ToastUtils.showLong(mContext, "true".equals(so) ? "点赞成功！" : "点赞失败！");
                                // Only a true answer changes the count by one; otherwise the flag
                                // is set back to its earlier value and the row is redrawn.
                                if ("true".equals(so)) {
                                    replyCommentBean.setLike(true);
                                    replyCommentBean.setLikes(replyCommentBean.getLikes() + 1);
                                    mCommentAdapter.notifyItemChanged(position);
                                } else {
                                    replyCommentBean.setLike(false);
                                    mCommentAdapter.notifyItemChanged(position);
                                }
                            }
                        });

                    } else {
                        //取消点赞
                        commentBean.likes = 0;
                        HttpUtils.getInstance().commentOrder(commentBean, new BaseObserver<String>(mActivity) {
                            @Override
                            protected void onHandleSuccess(String so) {
                                ToastUtils.showLong(mContext, "true".equals(so) ? "取消点赞成功！" : "取消点赞失败！");
                                if ("true".equals(so)) {
                                    replyCommentBean.setLike(false);
                                    replyCommentBean.setLikes(replyCommentBean.getLikes() - 1);
                                    mCommentAdapter.notifyItemChanged(position);
                                } else {
                                    replyCommentBean.setLike(true);
                                    mCommentAdapter.notifyItemChanged(position);
                                }
                            }
                        });
                    }
                } else {
                    // Marks the next sent text as a reply to replyCommentBean.
                    isCommnet = false;
                    openpwpl();
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mCommentAdapter);
        rv_comment.setLayoutManager(new LinearLayoutManager(mContext));
        rv_comment.addItemDecoration(new DeflateItemDecoration(15, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_comment.setAdapter(mCommentAdapter);
        mCommentAdapter.notifyDataSetChanged();

        //赠品
        mGiftAdapter = new BaseAdapter<GiftGoodsInfo, BaseViewHolder>(R.layout.item_medstore_gift_goods, mGiftList) {
            @Override
            protected void convert(BaseViewHolder helper, GiftGoodsInfo item) {
                ImageView iv_cover = helper.getView(R.id.iv_thumb);
                mImageViews.add(iv_cover);
                APPUtil.onLoadUrlImage(iv_cover, item.getCover());
                helper.addOnClickListener(R.id.iv_thumb);
            }
        };
        mGiftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rapid repeat taps.
                if (APPUtil.isDoubleClick()) return;
                //将所有赠品图片url添加到列表
                ArrayList<String> urlList = new ArrayList<>();
                for (int i = 0; i < mGiftList.size(); i++) {
                    urlList.add(mGiftList.get(i).getCover());
                }
                startActivity(ImageActivity.getIntent(mContext, urlList, 1, position));
            }
        });
        // Four gifts per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 4);
        mRv_gift.setLayoutManager(mGridLayoutManager);
        mRv_gift.setAdapter(mGiftAdapter);
        mGiftAdapter.notifyDataSetChanged();


        initePopwindow();
    }

    private void initePopwindow() {
        // Builds the reply input popup once: a full-width, content-height window holding the edit
        // text and the send button, whose click goes through onClick as sendIv.
        View activity_add_edit_text = getLayoutInflater().inflate(R.layout.activity_add_edit_text, null);
        pwpl = new PopupWindow(activity_add_edit_text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editText = pwpl.getContentView().findViewById(R.id.circleEt);
        sendIv = pwpl.getContentView().findViewById(R.id.sendIv);
        sendIv.setOnClickListener(this);
        // Focusable so that the edit text inside can take keyboard input.
        pwpl.setFocusable(true);
        pwpl.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 打开评论软键盘
     */
    private void openpwpl() {
        // Anchors the popup at the bottom of the window that holds the comment list, centred
        // horizontally, and then raises the keyboard for the edit text.
        pwpl.showAtLocation(rv_comment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        CommonUtils.showSoftInput(mContext, editText);
    }

    /**
     * 发表评论
     */
    private void sendComment() {
        String string = editText.getText().toString().trim();
        // Text that is only whitespace counts as empty: the toast is shown and the popup stays
        // open with its text.
        if (TextUtils.isEmpty(string)) {
            ToastUtils.showLong(mContext, "评论内容不能为空...");
            return;
        } else {
            // The trimmed text goes through CommonUtils.stringFilter before it is sent.
            String filter = CommonUtils.stringFilter(string);

            if (!isCommnet) {
                //回复
                ReqBodyOrderComment commentBean = new ReqBodyOrderComment();
                commentBean.content = filter;
                commentBean.goodsId = mMedGoodsInfo.getId();//商品Id
                commentBean.parentId = replyCommentBean.getId();
                commentBean.orderNo = replyCommentBean.getOrderNo();
                // A reply is sent with commentType 2 and the parent comment's id and order number.
                commentBean.commentType = "2";
                HttpUtils.getInstance().commentOrder(commentBean, new BaseObserver<String>(this) {
                    @Override
                    protected void onHandleSuccess(String so) {
                        ToastUtils.showLong(mContext, "true".equals(so) ? "评论成功！" : "评论失败！");
                        // Reloads comments from the first page with isRefresh true, which clears
                        // the old list so the new reply can appear.
                        getP().loadCommentData(mProductId, true);//重新获取列表
                    }
                });
            }
            // After any non-empty submission the field is cleared, the popup closed and the
            // keyboard hidden, without waiting for the request to finish.
            editText.getText().clear();
            pwpl.dismiss();
            CommonUtils.hideSoftInput(mContext, editText);
        }
    }


    /**
     * Builds the two tabs and applies the WebView settings before the description is loaded into
     * the WebView at the end.
     */
    private void initTab() {
        mTilte.add("商品信息");
        mTilte.add("商品评价");
        initWebViewDetail();

        final ArrayList<CustomTabEntity> common_mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            common_mTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(common_mTabEntities);
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 is the description: load-more is switched off, so pulling up does nothing
                // while the WebView is shown.
                if (position == 0) {
                    refresh.setEnableLoadMore(false);
                    rv_comment.setVisibility(View.GONE);
                    wv_detail.setVisibility(View.VISIBLE);
                } else {
                    // Load-more comes back on only while more comment pages remain; once the last
                    // page has been marked, it stays finished.
                    if (!refresh.isLoadmoreFinished()) {
                        refresh.setEnableLoadMore(true);
                    }
                    wv_detail.setVisibility(View.GONE);
                    rv_comment.setVisibility(View.VISIBLE);
                    // The first comment page is fetched lazily, whenever this tab is selected
                    // while the list is still empty.
                    if (list.isEmpty()) {
                        getP().loadCommentData(mProductId, true);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Starts on the description tab, which matches bindUI hiding the comment list.
        liveSlidingTab.setCurrentTab(0);

        // Loads the goods' HTML content only after initWebViewDetail has applied the settings
        // above.
        loadDetailUrl(mMedGoodsInfo.getContent());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent mIntent = getIntent();
        mProductId = mIntent.getLongExtra("productId", 0);
        getP().loadDetail(mProductId);
        selectMedSpecBottomPopup = new SelectMedSpecBottomPopup(mContext);
    }

    /**
     * Takes the loaded goods. setInfoData needs mMedGoodsInfo to be set first; the banner, cart
     * badge, tabs and favourite icon follow.
     */
    public void setData(MedGoodsInfo data) {
        mMedGoodsInfo = data;
        setInfoData();
        //banner图
        List<String> urlList = new ArrayList<>();
        // An empty banner value, or the literal [] text, falls back to a single cover image.
        // Otherwise the banner is parsed as a JSON array of URLs, and a null parse result leaves
        // the list empty.
        if (TextUtils.isEmpty(mMedGoodsInfo.getBanner()) || "[]".equals(mMedGoodsInfo.getBanner())) {
            urlList.add(mMedGoodsInfo.getCover());
        } else {
            List<String> bannerList = JSON.parseArray(mMedGoodsInfo.getBanner(), String.class);
            if (bannerList != null) {
                urlList.addAll(bannerList);
            }
        }
        recommedBanner.setData(urlList, null);

        // The cart badge reads the current size from the shared cart singleton.
        fillShopCarNum(MedStoreShopingCar.getInstance().getCarSize());
        initTab();
        setCollectionView();
    }

    /**
     * Rebuilds the price and activity area from scratch. Every row returns to its default
     * visibility, the quota resets to 0 and the shown stock resets to the total stock, so the
     * countdown can re-run this method without stale state.
     */
    private void setInfoData(){
        isSecKill = false;
        ll_price.setVisibility(View.VISIBLE);
        ll_seckill.setVisibility(View.GONE);
        mLl_activi.setVisibility(View.GONE);
        ll_seckill_price.setVisibility(View.GONE);
        mLl_coupon.setVisibility(View.GONE);
        ll_on_sell.setVisibility(View.GONE);
        ll_gif.setVisibility(View.GONE);
        mMedGoodsInfo.setQuotaCount(0);//初始化秒杀限购
        secKillAcitvi = null;
        mMedGoodsInfo.setAppShowStock(mMedGoodsInfo.getStock());//默认显示总库存 秒杀时显示秒杀库存
        // Splits activities by type. A SECKILL activity is kept aside, every other activity adds
        // its display name to a list joined by a full-width comma, and the last GIFT activity seen
        // is remembered.
        if(! mMedGoodsInfo.getActivityList().isEmpty()){
            StringBuffer buffer = new StringBuffer();
            MedGoodsActivityInfo giftAcitvi = null;
            for(MedGoodsActivityInfo itemInfo : mMedGoodsInfo.getActivityList()){
                if("SECKILL".equals(itemInfo.getAtype())){
                    secKillAcitvi = itemInfo;
                }else{
                    buffer.append(itemInfo.getAppShowActiviyName()).append("，");
                    if("GIFT".equals(itemInfo.getAtype())){
                        giftAcitvi = itemInfo;
                    }
                }
            }
            // With no seckill, the joined names and any gifts are shown. When a seckill exists,
            // the code below decides between not started and running.
            if(secKillAcitvi == null){
                if(buffer.length() > 0){
                    mLl_activi.setVisibility(View.VISIBLE);
                    ll_on_sell.setVisibility(View.VISIBLE);
                    // Drops the trailing separator: names A and B build A，B， and become A，B.
                    String s = buffer.substring(0,buffer.length() - 1);
                    mTv_list_activi.setText(s);
                    mGiftList.clear();
                    if(giftAcitvi != null ){
                        // Only gift JSON longer than two characters is parsed, so a bare [] shows
                        // no gift row.
                        if(giftAcitvi.getGiftGoods().length() >2){
                            ll_gif.setVisibility(View.VISIBLE);
                            List<GiftGoodsInfo> list = JSON.parseArray(giftAcitvi.getGiftGoods(), GiftGoodsInfo.class);
                            mGiftList.addAll(list);
                            for(GiftGoodsInfo info : mGiftList){
                                imgUrlList.add(info.getCover());
                            }
                        }
                    }
                    mGiftAdapter.notifyDataSetChanged();
                }
            }else{
                //判断是否开始
                long sBeginTime = DateUtil.string2Date(secKillAcitvi.getBeginDate(),"yyyy-MM-dd HH:mm:ss").getTime();
                // Not started: the countdown targets the begin time while the normal price still
                // shows, and the activity names and gifts are listed the same way as when there is
                // no seckill.
                if(System.currentTimeMillis() < sBeginTime){
                    //未开始 展示基本信息
                    ll_seckill.setVisibility(View.VISIBLE);
                    mTv_seckill_begin.setText("距开始");
                    setEndDate(sBeginTime);
                    if(buffer.length() > 0){
                        mLl_activi.setVisibility(View.VISIBLE);
                        ll_on_sell.setVisibility(View.VISIBLE);
                        String s = buffer.substring(0,buffer.length() - 1);
                        mTv_list_activi.setText(s);
                        mGiftList.clear();
                        if(giftAcitvi != null ){
                            if(giftAcitvi.getGiftGoods().length() > 2){
                                ll_gif.setVisibility(View.VISIBLE);
                                List<GiftGoodsInfo> list = JSON.parseArray(giftAcitvi.getGiftGoods(), GiftGoodsInfo.class);
                                mGiftList.addAll(list);
                            }
                        }
                        mGiftAdapter.notifyDataSetChanged();
                    }
                }else{
                    //判断是否结束
                    long sEndTime = DateUtil.string2Date(secKillAcitvi.getEndDate(),"yyyy-MM-dd HH:mm:ss").getTime();
                    // Running: the seckill price replaces the normal price row, the normal price
                    // is struck through, the countdown targets the end time, and the quota and
                    // shown stock switch to the seckill values. Once the end time has passed, none
                    // of the seckill rows or activity names are shown.
                    if(System.currentTimeMillis() < sEndTime){
                        //进行中 直接显示秒杀
                        ll_seckill.setVisibility(View.VISIBLE);
                        mLl_activi.setVisibility(View.VISIBLE);
                        ll_seckill_price.setVisibility(View.VISIBLE);
                        ll_price.setVisibility(View.GONE);
                        mTv_seckill_begin.setText("距结束");
                        mTv_seckill_price.setText(secKillAcitvi.getAppShowSeckillPrice());
                        mTv_original_price.setText(mMedGoodsInfo.getAppShowPrice());
                        mTv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        mTv_original_price.getPaint().setAntiAlias(true);
                        isSecKill = true;
                        setEndDate(sEndTime);
                        //设置活动限购及库存
                        mMedGoodsInfo.setQuotaCount(secKillAcitvi.getOrderQuota());
                        mMedGoodsInfo.setAppShowStock(secKillAcitvi.getSeckillStock());//设置秒杀库存
                    }
                }
            }
        }

        // The title joins the goods name and spec with a space.
        tv_title.setText(mMedGoodsInfo.getGoodsName() + " " + mMedGoodsInfo.getAppShowSpec());
        tv_goods_sold.setText("已出售：");
        String sOrign = mMedGoodsInfo.getEffectiveTime();
        String s ;
        // The validity text keeps only its first ten characters; a null or empty value, or one of
        // ten characters or fewer, shows the fallback message instead.
        if(TextUtils.isEmpty(sOrign) || sOrign.length() <= 10){
            s = "以实际产品记录为准";
        }else{
            s = sOrign.substring(0,10);
        }
        tv_validity.setText(s);
        tv_goods_stock.setText("库存：" + mMedGoodsInfo.getAppShowStock());
        tv_product_name.setText(mMedGoodsInfo.getGoodsName());
        tv_product_sec.setText(mMedGoodsInfo.getAppShowSpec());
        tv_price.setText(mMedGoodsInfo.getAppShowPrice());
        tv_price_original.setVisibility(View.GONE);
        // A negative VIP price means there is no VIP price, so the VIP row is hidden.
        if (mMedGoodsInfo.getVipPurchasePrice() < 0) {
            tv_price_vip.setVisibility(View.GONE);
        } else {
            tv_price_vip.setVisibility(View.VISIBLE);
            tv_price_vip.setText("会员价" + mMedGoodsInfo.getAppShowVipPrice());

            // When the user may see prices and has member info, the purchase price is shown struck
            // through and the VIP row becomes the subsidy, which is the purchase price minus the
            // VIP price to two decimals. For 50 and 45.5 the subsidy is 4.5.
            if (UserDataUtils.getInstance().isMedStoreLookPrice() && UserDataUtils.getInstance().getMemberInfo() != null) {
                tv_price_original.setVisibility(View.VISIBLE);
                String text = "￥" + StringUtil.getString(mMedGoodsInfo.getPurchasePrice());//购买价格
                tv_price_original.setText(text);
                tv_price_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//为字体加画线
                tv_price_original.getPaint().setAntiAlias(true);//抗锯齿
                String buteiTxt = "已补贴￥" + APPUtil.formatDouble(mMedGoodsInfo.getPurchasePrice() - mMedGoodsInfo.getVipPurchasePrice(), 2);
                tv_price_vip.setText(buteiTxt);
            }
        }
        tv_product_manufacturer.setText(mMedGoodsInfo.getManufacturer());//制造商
        tv_product_approval_no.setText(mMedGoodsInfo.getApprovalNo());
        // The shop row appears only when the goods carry a shop.
        if (mMedGoodsInfo.getShop() != null) {
            ll_company_goods.setVisibility(View.VISIBLE);
            tv_company.setText(mMedGoodsInfo.getShop().getShopName());
            tv_company_goods_num.setText("店铺所有商品");
        } else {
            ll_company_goods.setVisibility(View.GONE);
        }
        //按库存判断是否售完
        if (mMedGoodsInfo.getAppShowStock() >=1) {
            ll_sell_out.setVisibility(View.GONE);
            tv_buy.setVisibility(View.VISIBLE);
            tv_add_car.setVisibility(View.VISIBLE);
        } else {
            ll_sell_out.setVisibility(View.VISIBLE);
            tv_tip_title.setText("已售罄");
            tv_tip_content.setText("本商品已抢光，下次早点来！");
            tv_add_car.setVisibility(View.GONE);
            tv_buy.setVisibility(View.GONE);
        }
        //秒杀
        if(isSecKill){
            ll_sell_out.setVisibility(View.GONE);
            tv_add_car.setVisibility(View.GONE);
            tv_buy.setVisibility(View.VISIBLE);
            tv_buy.setText("立即采购");
        }else{
            tv_buy.setText("直接采购");
        }
        // The margin row needs a nonzero retail price, which also keeps the division defined. The
        // sale price is the VIP price when that is non-negative and member info exists, otherwise
        // the purchase price. Example: retail 100 and sale 80 give (100 − 80) / 100 × 100 = 20,
        // shown with a percent sign.
        if (mMedGoodsInfo.getRetailPrice() != 0 && UserDataUtils.getInstance().isMedStoreLookPrice()) {
            double salePrice = mMedGoodsInfo.getVipPurchasePrice() >=0 && UserDataUtils.getInstance().getMemberInfo()!= null ? mMedGoodsInfo.getVipPurchasePrice() : mMedGoodsInfo.getPurchasePrice();
            double vaule = APPUtil.formatDouble((mMedGoodsInfo.getRetailPrice() - salePrice)
                    / mMedGoodsInfo.getRetailPrice() * 100, 2);
            tv_price_advice.setText("￥" + StringUtil.getString(mMedGoodsInfo.getRetailPrice()));
            tv_price_rate.setText(StringUtil.getString(vaule) + "%");
        }

        if (!UserDataUtils.getInstance().getOrgInfo().isAudit()) {
            tv_auth.setVisibility(View.VISIBLE);
            tv_buy.setVisibility(View.GONE);
            tv_add_car.setVisibility(View.GONE);
            ll_sell_out.setVisibility(View.GONE);
        }
    }


    /**
     * Removing pending ticks before posting keeps a single countdown chain, even when setInfoData
     * runs again.
     */
    private void setEndDate(long endDate){
        mEndDate = endDate;
        uiHandler.removeCallbacks(runnable);
        uiHandler.post(runnable);
    }
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //秒杀才会渲染时间
            if(System.currentTimeMillis() < mEndDate){
                // Splits the remaining milliseconds into days, hours, minutes and seconds, each
                // padded to two digits but not cut when longer. Example: 90,061,000 ms gives 1 day
                // with 3,661,000 left, then 1 hour with 61,000 left, then 1 minute and 1 second,
                // shown as 01, 01, 01, 01.
                long time = mEndDate - System.currentTimeMillis();
                int day = (int) (time / (1000 * 60 * 60 * 24));
                long dayRest = time - day * (1000L * 60 * 60 * 24);
                int hour = (int) (dayRest / (1000 * 60 * 60));
                long hourRest = dayRest - hour * (1000L * 60 * 60);
                int min = (int) (hourRest / (1000 * 60));
                int second = (int) ((hourRest - min * (1000L * 60)) / 1000);
                mTv_day.setText(String.valueOf(day).length() >1 ? String.valueOf(day): "0"+day);
                mTv_hour.setText(String.valueOf(hour).length() >1 ? String.valueOf(hour): "0"+hour);
                mTv_minute.setText(String.valueOf(min).length() >1 ? String.valueOf(min): "0"+min);
                mTv_second.setText(String.valueOf(second).length() >1 ? String.valueOf(second): "0"+second);
                // Re-posts itself every second while time remains. Once the target has passed, the
                // else branch calls setInfoData, which moves a not-started seckill to running, or
                // a running one to its ended display.
                uiHandler.postDelayed(runnable, 1000);
            }else{
                //判断开始还是结束 重新获取秒杀时间
                setInfoData();
            }
        }
    };


    //收藏成功/取消成功
    public void setCollectionSuccess() {
        // Records 1 (collected) locally and redraws the favourite control; cancelCollectionSuccess
        // does the same with 0.
        mMedGoodsInfo.setCollection(1);//1收藏
        setCollectionView();
    }

    public void cancelCollectionSuccess() {
        mMedGoodsInfo.setCollection(0);//0取消收藏
        setCollectionView();
    }

    private void setCollectionView() {
        // 1 shows the collected icon with a cancel label; any other value shows the plain
        // favourite icon.
        if (1 == mMedGoodsInfo.getCollection()) {
            iv_collection.setImageResource(R.drawable.wode_shpsc);
            tv_collection.setText("取消");
        } else {
            // 0-未收藏，1-已收藏
            iv_collection.setImageResource(R.drawable.shangpi_shouchan);
            tv_collection.setText("收藏");
        }
    }

    //运费模板
    public void setShopPostage(String postage) {
        tv_postage.setText(postage);
    }

    //设置购物车数量
    public void fillShopCarNum(int shopCarNum) {
        // The badge shows the raw count, including 0.
        tv_num.setText(shopCarNum + "");
    }


    @Override
    public MedStoreMedDetailPresent newP() {
        return new MedStoreMedDetailPresent();
    }

    @Override
    public void onClick(View v) {
        if (mMedGoodsInfo == null || v.getId() == R.id.back) {
            finish();
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fl_shop_car:
                APPUtil.openFragment(mActivity, MedStoreShopCarFragment.class.getCanonicalName());
                break;
            case R.id.ll_act_des:
                showActivityTips();
                break;
            case R.id.ll_store:
            case R.id.ll_company_goods:
                //打开商家列表
                ReqBodyMedList reqBodyMedList = new ReqBodyMedList();
                // Both the store button and the shop row open the goods list filtered to this
                // goods' shop organisation.
                reqBodyMedList.orgId = mMedGoodsInfo.getAppShopOrgId();
                MedStoreMedListFragment.opanActivity(mActivity,1,reqBodyMedList);
                break;
            case R.id.sendIv:
                sendComment();
                break;
            case R.id.tv_add_car: {
                // An organisation that has not passed audit gets a prompt whose confirm button
                // opens the qualification screen, and the purchase flow stops there.
                if (!UserDataUtils.getInstance().getOrgInfo().isAudit()) {
                    CommonTipsPopup mTipsPopup = new CommonTipsPopup(mContext);
                    mTipsPopup.setTips("您暂未认证机构资质\n需要认证通过后方可采购？");
                    mTipsPopup.setRightText("去认证");
                    mTipsPopup.setLeftText("取消");
                    mTipsPopup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            go2Audit();
                        }

                        @Override
                        public void onCancle() {

                        }
                    });
                    mTipsPopup.showPopupWindow();
                    return;
                }

                // Add-to-cart and buy share the spec popup; only this flag tells the later event
                // handler which path to take.
                buyRightAway = false;
                showPopupWindow();
            }
            break;
            case R.id.tv_auth: {
                go2Audit();
            }
            break;
            case R.id.tv_buy: {
                if (!UserDataUtils.getInstance().getOrgInfo().isAudit()) {
                    CommonTipsPopup mTipsPopup = new CommonTipsPopup(mContext);
                    mTipsPopup.setTips("您暂未认证机构资质\n需要认证通过后方可采购？");
                    mTipsPopup.setRightText("去认证");
                    mTipsPopup.setLeftText("取消");
                    mTipsPopup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            go2Audit();
                        }

                        @Override
                        public void onCancle() {

                        }
                    });
                    mTipsPopup.showPopupWindow();
                    return;
                }
                buyRightAway = true;
                showPopupWindow();
            }
            break;
            case R.id.ll_collection:
                // Toggles the favourite through the presenter: a value of 0 adds it together with
                // the shop organisation id, and any other value removes it.
                if (mMedGoodsInfo.getCollection() == 0) {
                    getP().setCollectionMedStore(mMedGoodsInfo.getId(), mMedGoodsInfo.getAppShopOrgId());
                } else {
                    getP().cancelCollectionMedStore(mMedGoodsInfo.getId());
                }
                break;
            default:
                break;
        }
    }

    private void go2Audit() {
        MedStoreMyQualificationActivity.opan(mActivity, 0, null);
    }

    /**
     * 显示活动规则弹窗（非秒杀时）
     */
    private void showActivityTips() {
        // The rule popup is shown only when activities exist and none of them is a seckill, and it
        // describes the first activity in the list.
        if (mMedGoodsInfo.getActivityList().isEmpty() || secKillAcitvi != null ) return;
        MedGoodsActivityInfo data = mMedGoodsInfo.getActivityList().get(0);
        MedOnSellRuleTipsPopup mActivityTipsPopup = new MedOnSellRuleTipsPopup(mContext);
        mActivityTipsPopup.setTime(data.getBeginDate(), data.getEndDate());
        mActivityTipsPopup.setLimit(data.getAppShowActiviyName());
        mActivityTipsPopup.setTips(data.getContent());
        mActivityTipsPopup.showPopupWindow();
    }

    /**
     * 购买按钮/加入购物车
     * 一律先进行验证
     *
     * @param shopCarNum 数量
     */
    private void validMedStorePurchaseGoods(int shopCarNum) {
        // The loading dialog opened here is closed in onEndNetwork, which runs for this request's
        // observer.
        showLoadingDialog();
        HttpUtils.getInstance().validMedStorePurchaseGoods(mProductId, new BaseObserver<BaseSuccessBean>(mActivity) {
            @Override
            protected void onHandleSuccess(BaseSuccessBean baseSuccessBean) {
                // Result code 0 means the goods may be bought; the quantity then goes to an order
                // or to the cart, according to buyRightAway.
                if (baseSuccessBean.getResultCode() == 0) {
                    if (buyRightAway) {
                        addStoreOrder(shopCarNum);
                    } else {
                        //加入购物车
                        addStoreCar(shopCarNum);
                    }
                } else {
                    String tipsMsg = baseSuccessBean.getMsg();
                    // A message that contains the marker status:0, has the marker removed and is
                    // shown in a dialog offering the qualification screen; any other message is
                    // shown as a toast.
                    if (tipsMsg.contains("status:0,")){
                        tipsMsg = tipsMsg.replace("status:0,","");
                        APPUtil.getConfirmDialog(mActivity, "温馨提醒", tipsMsg,
                                "去认证", "取消", new BaseDialogListener() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        MedStoreMyQualificationActivity.opan(mActivity, 0, null);
                                    }
                                }).show();
                    }else{
                        ToastUtils.showLong(mContext,tipsMsg);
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
     * 立即购买
     */
    private void addStoreOrder(int shopCarNum) {
        // Builds a request with one order holding one line, for the first SKU and the chosen
        // count, and opens order confirmation with it.
        ReqBodyOrderDataBean reqBodyOrder = new ReqBodyOrderDataBean();
        ReqBodyOrdersDetailBean orderDetailBean = new ReqBodyOrdersDetailBean();

        orderDetailBean.shopOrgId = mMedGoodsInfo.getAppShopOrgId();//店铺Id
        // Seckill fields are set only when a seckill activity exists and is running now; a stored
        // seckill that has not started places a normal order.
        if(secKillAcitvi != null && isSecKill){
            //秒杀需要传
            reqBodyOrder.orderType = "SECKILL";
            orderDetailBean.activityId = secKillAcitvi.getId();
        }

        ReqBodyOrdersDetailBean.DetailsBean orderDetails = new ReqBodyOrdersDetailBean.DetailsBean();
        orderDetails.skuId = mMedGoodsInfo.getSkuList().get(0).getId();
        orderDetails.skuCount = shopCarNum;

        orderDetailBean.details.add(orderDetails);
        reqBodyOrder.orders.add(orderDetailBean);
        MedStoreOrderComfirmActivity.opan(mActivity, reqBodyOrder);
    }

    /**
     * 加入购物车
     *
     * @param shopCarNum 数量
     */
    private void addStoreCar(int shopCarNum) {
        // Shows a wait toast when the goods have not loaded yet.
        if (mMedGoodsInfo == null) {
            ToastUtils.showShort(mContext, "请稍等");
            return;
        }
        // Goods with an empty SKU list are ignored.
        if (mMedGoodsInfo.getSkuList().isEmpty()) {
            return;
        }

        ReqBodyMedCarAdd carAdd = new ReqBodyMedCarAdd();
        // Like orders, cart lines use only the first SKU, and the shared cart singleton receives
        // the line together with this activity.
        carAdd.skuId = mMedGoodsInfo.getSkuList().get(0).getId();
        carAdd.skuCount = shopCarNum;
        //加入购物车使用
        MedStoreShopingCar.getInstance().addStoreCar(carAdd, mActivity);
    }


    /**
     * Created once in initData and reused for every purchase.
     */
    SelectMedSpecBottomPopup selectMedSpecBottomPopup;

    private void showPopupWindow() {
        if (mMedGoodsInfo == null) {
            ToastUtils.showShort(mContext, "暂不可购买！");
            return;
        }
        // Passes the current goods and the buy flag to the reused popup before showing it.
        selectMedSpecBottomPopup.setPopupView(mMedGoodsInfo);
        selectMedSpecBottomPopup.setBuyRightAway(buyRightAway);
        selectMedSpecBottomPopup.showPopupWindow();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) return;
        if (mActivity == null) return;
        // SHOP_CAR_TO_PAYED closes this screen, MEDSTORE_SHOPING_CAR_DATA_CHANGE refreshes the
        // cart badge, and SHOP_CAR_ADD_SPEC_GOODS carries the chosen quantity in an
        // AddCarBuyEventBean that starts purchase validation.
        if (eventCenter.getEventCode() == C.CODE.SHOP_CAR_TO_PAYED) {
            mActivity.finish();
        } else if (eventCenter.getEventCode() == C.CODE.MEDSTORE_SHOPING_CAR_DATA_CHANGE) {
            fillShopCarNum(MedStoreShopingCar.getInstance().getCarSize());
        } else if (eventCenter.getEventCode() == C.CODE.SHOP_CAR_ADD_SPEC_GOODS) {
            int shopCarNum = ((AddCarBuyEventBean) eventCenter.getData()).getNum();
            validMedStorePurchaseGoods(shopCarNum);
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down and the countdown stopped before the base class finishes
        // destruction, so no tick runs against a destroyed screen.
        onDestroyWebViewDetail();
        uiHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void initBanner() {
        // Each banner page is centre-cropped and loaded from its URL string.
        mStudyBannerAdapter = new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                APPUtil.onLoadUrlImage(itemView, model + "");
            }
        };
        recommedBanner.setAdapter(mStudyBannerAdapter);
        recommedBanner.setAutoPlayAble(true);
    }

    /**
     * 加载详情
     */
    public void loadDetailUrl(String content) {
        // Adds a style block that centres images at full width and sets span text to 15px, then
        // wraps everything in a full page. The base URL is about:blank and the history URL is
        // empty.
        String css = "<style>img{display:block;margin:0 auto;width:100%;height:auto;}span{font-size:" + 15 + "px;}</style>";
        String method = css + content;
        wv_detail.loadDataWithBaseURL("about:blank", setWebVIewImage(method), "text/html", "UTF-8", "");
    }

    /**
     * Wraps a body fragment in a complete HTML page with a device-width viewport that cannot be
     * zoomed, and styles that cap image, video and table width at 100%.
     */
    public static String setWebVIewImage(String html) {
        String toString = "<html><head>" + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "<style>video{max-width: 100%; width:auto; height:auto;}</style>"
                + "<style>span{font-size:" + 15 + "px;}</style>"
                + "<style>table{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head>" + "<body>" + html + "</body></html>";
        return toString;
    }

    /**
     * 回收WebView,因为WebView持有Activity的Context,处理不好会有内存泄露
     */
    private void onDestroyWebViewDetail() {
        // Detaches the WebView from its parent, stops it, turns JavaScript off, clears history,
        // loads a blank page and removes its child views before destroy. Any throwable from
        // destroy is swallowed, and the field is set to null only when destroy returns normally.
        if (wv_detail != null) {
            ViewParent parent = wv_detail.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(wv_detail);
            }
            wv_detail.stopLoading();
            wv_detail.getSettings().setJavaScriptEnabled(false);
            wv_detail.clearHistory();
            wv_detail.loadUrl("about:blank");
            wv_detail.removeAllViews();
            try {
                wv_detail.destroy();
                wv_detail = null;
            } catch (Throwable ex) {
            }
        }
    }

    /**
     * 初始化web
     *
     */
    private void initWebViewDetail() {
        // JavaScript and app cache are turned on, with the cache directory under external storage.
        // Wide viewport, single-column layout and overview mode fit the content to the screen
        // width.
        String cacheDirPath = Environment.getExternalStorageDirectory().toString() + "/liveintroduce";
        wv_detail.getSettings().setAppCachePath(cacheDirPath);
        wv_detail.getSettings().setJavaScriptEnabled(true);
        wv_detail.getSettings().setAppCacheEnabled(true);
        wv_detail.getSettings().setDefaultTextEncodingName("UTF-8");
        //将图片调整到适合webview的大小
        wv_detail.getSettings().setUseWideViewPort(true);
        wv_detail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_detail.getSettings().setLoadWithOverviewMode(true);

        wv_detail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

            // Cancelling the handler stops loading of any page whose certificate check fails.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时拒绝加载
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

        wv_detail.setWebChromeClient(new WebChromeClient() {
            // JavaScript alerts become a dialog that cannot be cancelled, whose single button
            // confirms the JsResult; returning true tells the WebView that the alert was handled
            // here.
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                        .setTitle("")
                        .setMessage(message)
                        .setPositiveButton("ok",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }

                                });

                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

        });


        // Cache and history are cleared each time these settings are applied.
        wv_detail.clearCache(true);
        wv_detail.clearHistory();
    }

    public void loadUrl(String url) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medstore_med_detail_md;
    }
}
