/*
 * Shows one video course: it fetches the course from the server, fills the price and purchase
 * labels, plays episodes in an embedded player that stops unpaid content after a trial time, and
 * offers collecting, sharing, commenting, buying and a recommended-product card. Control starts in
 * init, which calls getVideoCourseInfo. The first successful response runs initView, which builds
 * the player, the three-tab pager and the reward ring; later responses only refresh the labels.
 * Episode choice, payment results and comment actions arrive as bus events handled in
 * onEventMainThread and onPayEvent. Most methods read mVideoCourseInfo (the course) and
 * playVideoInfo (the current episode).
 */
package com.lanvilix.veldara.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.module.medstore.activity.MedStoreMedDetailActivity;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedList;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreMedListFragment;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.shop.bean.ShopRootBean;
import com.lanvilix.veldara.module.study.adapter.LiveVideoPagerAdapter;
import com.lanvilix.veldara.module.study.bean.CommentBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.ReqBodyAddComment;
import com.lanvilix.veldara.module.study.bean.ReqBodyAddReply;
import com.lanvilix.veldara.module.study.bean.ReqBodyCollect;
import com.lanvilix.veldara.module.study.bean.ReqBodyRecommendGoods;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoComment;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.bean.VideoInfo;
import com.lanvilix.veldara.module.study.widget.ArticleAwardPopup;
import com.lanvilix.veldara.module.study.widget.BuyCourseBottomPopup;
import com.lanvilix.veldara.module.study.widget.FragmentLiveCourse;
import com.lanvilix.veldara.module.study.widget.FragmentLiveIntroduce;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.KeyboardWatcher;
import com.lanvilix.veldara.utils.ShareUtils;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.DisplayUtil;
import q.rorbin.badgeview.QBadgeView;

/**
 * 微课详情页
 */
public class VideoStudyDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_shoucang)
    ImageView iv_shoucang;
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;
    @BindView(R.id.iv_recommend_goods)
    ImageView iv_recommend_goods;
    @BindView(R.id.tv_video_state)
    TextView videoState;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_try_look)
    TextView tryLook;
    @BindView(R.id.ll_buy)
    LinearLayout ll_buy;
    @BindView(R.id.tv_pay_video)
    TextView payVideo;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.cl_recommend_goods)
    CardView cl_recommend_goods; //推荐商品
    @BindView(R.id.fl_count_down)
    FrameLayout fl_count_down; //正计时
    @BindView(R.id.tv_comment)
    TextView tv_comment; //评论
    @BindView(R.id.ll_all_comment)
    LinearLayout tv_all_comment;
    @BindView(R.id.tv_buy_tip)
    TextView tv_buy_tip;
    @BindView(R.id.cpb_time)
    CircularProgressBar progressBar; //正计时进度条
    @BindView(R.id.tv_recommend_goods)
    TextView tv_recommend_goods;
    @BindView(R.id.ll_operate)
    LinearLayout ll_operate; //底部操作条

    @BindView(R.id.sliding_tab)
    CommonTabLayout liveSlidingTab;
    @BindView(R.id.view_pager)
    ViewPager liveViewpager;

    /**
     * Badge on the tab strip showing the comment total. showUpDataBadge creates it on first use
     * and reuses it afterwards.
     */
    Badge upDataBadge;
    /**
     * Tab titles. Their order must match the pages LiveVideoPagerAdapter returns: getItem(0) and
     * getItem(1) are cast to the introduction and course-list fragments, and page 2 is treated as
     * the comment page by the page listener and showCommentBottomPopup.
     */
    private String[] mTilte = {"简介", "目录", "评价"};
    View tView;

    /**
     * Tick counter for timeRunnable. maxProgress is the value it stops at; the progress listener
     * also sets maxProgress to the video duration in milliseconds the first time a rewarded video
     * reports progress.
     */
    int timeProgress = 0;
    int maxProgress = 0;

    // 阅读奖励
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run adds one tick. When the counter equals maxProgress it shows the reward
            // popup and stops; otherwise it updates the ring and posts itself again 250 ms later.
            timeProgress++;
            if (timeProgress == maxProgress) {
                showArticleAwardPopup();//弹出奖励提示
            } else {
                upDataProgress(timeProgress);
                mHandler.postDelayed(this, 1000 / 4);
            }
        }
    };

    /**
     * Highest progress value shown so far. upDataProgress only lets it grow, so seeking backwards
     * never shrinks the reward ring: after 40000 has been shown, a later report of 20000 is
     * ignored.
     */
    int mProgress = 0;

    private void upDataProgress(int i) {
        if (i >= mProgress) {
            mProgress = i;
            progressBar.setProgress(i);
        }
    }

    /**
     * Removes any pending tick before posting a new one, so calling this twice never leaves two
     * tick chains running at once.
     */
    private void startCountDown() {
        mHandler.removeCallbacks(timeRunnable);
        mHandler.post(timeRunnable);
    }

    /**
     * Sets the flag first, because the progress listener calls this on every callback near the end
     * and checks the flag to show the popup only once. The popup shows the course reward fee as
     * text and is dismissed by the handler after 3 seconds.
     */
    private void showArticleAwardPopup() {
        showArticleAwardPopup = true;
        ArticleAwardPopup awardPopup = new ArticleAwardPopup(mActivity);
        awardPopup.setTips();
        awardPopup.setAwardCoin(StringUtil.getString(mVideoCourseInfo.getRewardFee()));
        awardPopup.showPopupWindow();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                awardPopup.dismiss();
            }
        }, 3000);
    }

    /**
     * Once-only guard for the reward popup. Nothing shown here resets it, so the popup appears at
     * most once per activity instance.
     */
    private boolean showArticleAwardPopup = false;

    /**
     * Entry for a course object. A logged-out user is sent to the password login screen instead. A
     * null course or context only shows a toast through the application context. The course is
     * passed as a Parcelable under "VideoListBean", and init reads it back only for its id.
     */
    public static void opan(Activity context, VideoCourseInfo info) {
        if (!UserDataUtils.getInstance().isLogin()) {
            ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(context);
            return;
        }
        if (info == null || context == null) {
            ToastUtils.showLong(SampleApplication.getIntance(), "视频已下架，无法观看！");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("VideoListBean", info);
        Intent intent = new Intent(context, VideoStudyDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // 白名单用户打开直播
    public static void opan(Activity context, String videoId, boolean isWhiteListForLive) {
        // Entry by course id. It skips the login check, and the flag it passes makes both
        // initVideoState overloads show the course as free and lets the progress listener skip the
        // trial limit.
        if (TextUtils.isEmpty(videoId) || context == null) {
            return;
        }
        Intent intent = new Intent(context, VideoStudyDetailActivity.class);
        intent.putExtra("courseId", videoId);
        intent.putExtra("isWhiteListForLive", isWhiteListForLive);
        context.startActivity(intent);
    }

    @Override
    protected int getView() {
        return R.layout.activity_study_live;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void init() {
        findViewById(R.id.tv_comment).setOnClickListener(this);
        // A non-empty "courseId" extra takes priority. Otherwise the extras must hold the
        // parcelled "VideoListBean" course; its id is used to request fresh data, and that data
        // replaces the parcelled copy.
        String courseId = getIntent().getStringExtra("courseId");
        isWhiteListForLive = getIntent().getBooleanExtra("isWhiteListForLive", false);
        // Created before either request below, because getVideoCourseInfo with firstReq true shows
        // this dialog and dismisses it when the network call ends.
        loadingDialog = APPUtil.getLoadingDialog(mActivity, "请稍等", "加载中...");
        if (!TextUtils.isEmpty(courseId)) {
            getVideoCourseInfo(courseId, true);
        } else {
            mVideoCourseInfo = getIntent().getExtras().getParcelable("VideoListBean");
            String id = mVideoCourseInfo.getId();
            getVideoCourseInfo(id, true);
        }
        // The comment input popup is built once here, before openpwpl or onClick can use pwpl or
        // editText.
        initePopwindow();
        // While the keyboard is open, the recommended-product card is hidden. When it closes, the
        // card comes back only if a recommendation was shown, and the comment input popup is
        // dismissed, so hiding the keyboard also cancels comment entry.
        KeyboardWatcher.with(mActivity)
                .setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                        if (showRecommendGoods) {
                            cl_recommend_goods.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        if (showRecommendGoods) {
                            cl_recommend_goods.setVisibility(View.VISIBLE);
                        }
                        closePwpl();
                    }
                });
    }

    ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ImmersionBar instance is kept so initImmersionBar can switch between the white
        // status bar of the normal layout and the transparent one used in fullscreen.
        mImmersionBar = ImmersionBar.with(this);
        initImmersionBar(true);
    }


    @Override
    protected boolean onImmersionBar() {
        return false;
    }

    /**
     * Runs only after the first successful course request, because every step reads
     * mVideoCourseInfo. initTab creates videoPagerAdapter, which the response handler uses right
     * after this returns.
     */
    private void initView() {
        setShouCangIView(mVideoCourseInfo.isIsCollect());
        initVideoState(mVideoCourseInfo);
        initVideoPlayer();
        initTab();
        queryCommentNum();
        setReward();
        // 初始化时判断是否为swf格式
        String videoUrl = mVideoCourseInfo.getVideoUrl();
        // Files ending in .swf or .html are still loaded into the player; the user only gets a
        // warning toast.
        if (!TextUtils.isEmpty(videoUrl) && (
                videoUrl.endsWith(".swf")
                        || videoUrl.endsWith(".html")
        )) {
            ToastUtils.showLong(mContext, "手机暂时不支持这个格式，欢迎去电脑端去学习！");
        }
    }

    //初始化课程奖励
    private void setReward() {
        // The count-up ring is visible only for courses with a positive reward fee.
        if (mVideoCourseInfo.getRewardFee() > 0) {
            fl_count_down.setVisibility(View.VISIBLE);
        } else {
            fl_count_down.setVisibility(View.GONE);
        }

        // forwardType and shopType choose the recommended-product card. GOODS fetches the product
        // asynchronously (shopType 1 from the med store, 2 from the mall) and shows the card when
        // the data arrives. CATEGORY and ALL show it at once with no image and an enter button.
        // Any other combination leaves the card hidden.
        if ("GOODS".equals(mVideoCourseInfo.getForwardType())) {
            if (mVideoCourseInfo.getShopType() == 1) {
                loadMedStoreGoodsDetail(mVideoCourseInfo.getGoodsId());
            } else if (mVideoCourseInfo.getShopType() == 2) {
                loadMallGoodsDetail(mVideoCourseInfo.getGoodsId());
            }
        } else if ("CATEGORY".equals(mVideoCourseInfo.getForwardType())) {
            if (mVideoCourseInfo.getShopType() == 1) {
                showRecommendGoods(mVideoCourseInfo.getUrlName(), "", "立即进入");
            } else if (mVideoCourseInfo.getShopType() == 2) {
                showRecommendGoods(mVideoCourseInfo.getUrlName(), "", "立即进入");
            }
        } else if ("ALL".equals(mVideoCourseInfo.getForwardType())) {
            if (mVideoCourseInfo.getShopType() == 1) {
                showRecommendGoods("药优选", "", "立即进入");
            } else if (mVideoCourseInfo.getShopType() == 2) {
                showRecommendGoods("商城", "", "立即进入");
            }
        }
    }

    /**
     * 加载商城推荐商品数据
     */
    public void loadMallGoodsDetail(String goodsId) {
        // An empty id shows no card. The id goes through Integer.parseInt, so it must be numeric
        // or the parse throws.
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }
        HttpUtils.getInstance()
                .getGoodsById(Integer.parseInt(goodsId), new BaseObserver<ShopRootBean.ListBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(ShopRootBean.ListBean data) {
                        if (data != null) {
                            // picList is comma-separated, and the first entry becomes the card
                            // image: "a.jpg,b.jpg" gives "a.jpg".
                            String[] image = data.getPicList().split(",");
                            showRecommendGoods(data.getProductName(), image[0], "立即购买");
                        }
                    }
                });
    }

    /**
     * 加载推荐商品数据 仅药优选
     */
    public void loadMedStoreGoodsDetail(String goodsId) {
        // Works like the mall variant, but parses a long id, passes 1 as the second argument and
        // uses the goods cover as the image.
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }
        HttpUtils.getInstance()
                .getMedStoreGoodsById(
                        Long.parseLong(goodsId),
                        1,
                        new BaseObserver<MedGoodsInfo>(mActivity) {
                            @Override
                            protected void onHandleSuccess(MedGoodsInfo data) {
                                if (data != null) {
                                    showRecommendGoods(data.getGoodsName(), data.getCover(), "立即购买");
                                }
                            }
                        });
    }

    /**
     * 展示推荐商品弹框
     */
    private void showRecommendGoods(String goodsName, String image, String button) {
        // Marks that a card is shown, which the keyboard listener checks before restoring it. The
        // URL image is requested first. A name containing either store title then gets a local
        // icon instead, and the mall icon is also tinted with the main colour.
        showRecommendGoods = true;
        APPUtil.onLoadUrlImage(mActivity, iv_recommend_goods, image);
        if (goodsName.contains("药优选")) {
            iv_recommend_goods.setImageResource(R.drawable.ic_work_yaoyx);
        } else if (goodsName.contains("商城")) {
            iv_recommend_goods.setImageResource(R.drawable.wode_shangc);
            APPUtil.setImageViewColor(iv_recommend_goods, R.color.main_color);
        }
        cl_recommend_goods.setVisibility(View.VISIBLE);
        tv_recommend_goods.setText(goodsName);
        tv_detail.setText(button);
    }

    // 去商品详情
    @OnClick(R.id.tv_detail)
    public void go2GoodsDetail(View view) {
        // 跳转到 药优选或商城
        go2Shop(
                mVideoCourseInfo.getForwardType(),
                mVideoCourseInfo.getShopType(),
                mVideoCourseInfo.getGoodsId(),
                mVideoCourseInfo.getUrlName(),
                mVideoCourseInfo.getTypeId()
        );
    }

    // 记录推荐商品数据，跳转到商品详情
    private void go2Shop(String forwardType, int shopType, String shopId, String name, String typeId) {
        // Builds a record of this click (learningType 2, this course's id, the forward type and
        // the shop type). It is sent after navigating; the branches add the goods id or the type
        // id.
        ReqBodyRecommendGoods rb = new ReqBodyRecommendGoods();
        rb.learningType = 2;
        rb.learningId = String.valueOf(mVideoCourseInfo.getId());
        rb.forwardType = forwardType;
        rb.orderType = shopType;
        if ("GOODS".equals(forwardType)) { // 推荐商品
            rb.goodsId = shopId;
            // shopType 1 opens the med-store detail directly, with the id parsed as a long.
            // shopType 2 posts a SHOPPING_MALL event carrying the goods id for another screen to
            // act on.
            if (shopType == 1) {// 药优选
                MedStoreMedDetailActivity.opan(mActivity, Long.parseLong(shopId));
            } else if (shopType == 2) {// 商城
                APPUtil.post(new EventCenter(C.CODE.SHOPPING_MALL, shopId));
            }
        } else if ("CATEGORY".equals(forwardType)) { // 推荐同类
            if (shopType == 1) { // 药优选
                // Needs at least two comma-separated ids. Otherwise it returns before navigating
                // and before the click is recorded.
                if (TextUtils.isEmpty(typeId) || typeId.split(",").length < 2) {
                    return;
                }

                ReqBodyMedList req = new ReqBodyMedList();
                // 切割，并把切割的元素添加到集合
                String[] shopTitles = name.split(",");
                String[] shopIds = typeId.split(",");

                // 从第二个id开始拼接
                StringBuffer stringBuffer = new StringBuffer();
                // Appends every id from index 1 with a trailing comma; the substring below removes
                // the final comma.
                for (int i = 1; i < shopIds.length; i++) {
                    stringBuffer.append(shopIds[i]).append(",");
                }

                // The level comes from the number of names: 4 names set classify three from index
                // 3, 3 names set classify two from index 2, and any other count sets classify one
                // from index 1. With typeId "0,10,20,30" and four names, classifyThreeId is 30.
                // typeId needs at least as many entries as name for these index reads.
                int shopLevel = shopTitles.length;
                rb.typeId = stringBuffer.substring(0, stringBuffer.length() - 1);
                if (shopLevel == 4) {// 四级
                    req.classifyThreeId = Long.valueOf(shopIds[3]);
                    req.classifyThreeName = shopTitles[3];
                } else if (shopLevel == 3) {
                    req.classifyTwoId = Long.valueOf(shopIds[2]);
                    req.classifyTwoName = shopTitles[2];
                } else {
                    req.classifyOneId = Long.valueOf(shopIds[1]);
                    req.classifyOneName = shopTitles[1];
                }

                // Opens the med-store list filtered by the one classification chosen above.
                MedStoreMedListFragment.opanActivity(mActivity, 0, req);
            } else if (shopType == 2) {// 商城
                // The mall branch records the whole typeId, but the event it posts carries no id.
                rb.typeId = typeId;
                APPUtil.post(new EventCenter(C.CODE.SHOPPING_MALL));
            }

        } else if ("ALL".equals(forwardType)) { // 全部
            // ALL only posts an event that names which store to open. The record keeps just the
            // shared fields.
            if (shopType == 1) { // 药优选
                APPUtil.post(new EventCenter(C.CODE.MED_SHOP_MALL));
            } else if (shopType == 2) {// 商城
                APPUtil.post(new EventCenter(C.CODE.SHOPPING_MALL));
            }
        }
        // 记录
        HttpUtils.getInstance().setRecommendGoodsStatus(rb, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String data) {

            }
        });
    }

    private void initVideoPlayer() {
        //返回
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player's back arrow closes the activity directly, without the fullscreen
                // handling in onBackPressed.
                finish();
            }
        });
        //设置旋转
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(false);
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the transparent status bar before rotating and entering window
                // fullscreen. onQuitFullscreen later restores portrait and the white bar.
                initImmersionBar(false);
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(VideoStudyDetailActivity.this, true, true);
            }
        });
    }

    private OrientationUtils orientationUtils;

    private void initTab() {
        // An offscreen limit equal to the tab count keeps every page's fragment instead of
        // destroying it when it scrolls away.
        liveViewpager.setOffscreenPageLimit(mTilte.length);
        videoPagerAdapter =
                new LiveVideoPagerAdapter(getSupportFragmentManager(), mVideoCourseInfo, mTilte);
        liveViewpager.setAdapter(videoPagerAdapter);
        videoPagerAdapter.notifyDataSetChanged();
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int m = 0; m < mTilte.length; ++m) {
            mTabEntities.add(new TabEntity(mTilte[m], 0, 0));
        }
        liveSlidingTab.setTabData(mTabEntities);
        // Tabs and pager stay in step both ways: a tab tap moves the pager, and a page change
        // moves the tab.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
                // The bottom operate bar is hidden on page 2 and shown on the other pages.
                if (position == 2) {
                    ll_operate.setVisibility(View.GONE);
                } else {
                    ll_operate.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A non-empty "pinglun" extra starts the tab strip on tab 1 instead of 0. getExtras() is
        // present for both opan paths, because both add extras.
        if (TextUtils.isEmpty(getIntent().getExtras().getString("pinglun"))) {
            liveSlidingTab.setCurrentTab(0);
        } else {
            liveSlidingTab.setCurrentTab(1);
        }
    }



    // 请求播放地址详情
    public void getVideoCourseInfo(String videoCourseVid, final boolean firstReq) {
        // firstReq separates the first load from refreshes after payment. The first load shows the
        // loading dialog and builds the whole screen; a refresh only recomputes the course labels.
        if (firstReq) {
            loadingDialog.show();
        }
        HttpUtils.getInstance().getVideoCourseInfo(videoCourseVid, new BaseObserver<VideoCourseInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(VideoCourseInfo data) {
                // A null course closes the screen with a toast, so nothing below runs without
                // data.
                if (data == null) {
                    ToastUtils.showLong(mContext, "视频不见了");
                    finish();
                    return;
                }
                mVideoCourseInfo = data;
                if (firstReq) {
                    initView();
                } else {
                    initVideoState(mVideoCourseInfo);
                }
                // Every response, refreshes included, rebuilds the player with the course URL and
                // passes the new data to the introduction and course-list pages. This needs
                // videoPagerAdapter, which initTab created on the first response.
                initVideo(mVideoCourseInfo.getVideoUrl(), mVideoCourseInfo.getTitle());
                FragmentLiveIntroduce fragmengLiveIntroduce = (FragmentLiveIntroduce) videoPagerAdapter.getItem(0);
                fragmengLiveIntroduce.initTeacherView(mVideoCourseInfo);
                FragmentLiveCourse fragmengLiveCourse = (FragmentLiveCourse) videoPagerAdapter.getItem(1);
                fragmengLiveCourse.setVideoCourseList(mVideoCourseInfo.getTvideoLists());
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // Only the first request showed the dialog, so only that request dismisses it.
                if (firstReq) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private LiveVideoPagerAdapter videoPagerAdapter;

    public void initVideoState(VideoCourseInfo videoCourseInfo) {
        // init Video info
        StringBuffer sf = new StringBuffer();
        // Summary line of price and lesson count, for example "￥99.0/10节课". The price is appended
        // with no formatting.
        sf.append("￥").append(videoCourseInfo.getVideoPrice()).append("")
                .append("/").append(videoCourseInfo.getVideoCount()).append("节课");
        tv_buy_tip.setText(sf);
        // The blocks below run in order, and later blocks override earlier ones. The charge level
        // sets the base labels, an unpaid paid course then shows its price, the whitelist and
        // charge level 3 force free, and a paid course finally shows "已购买". Purchase status
        // therefore wins over everything else.
        if (videoCourseInfo.getIsCharge() <= 1) {
            videoState.setText("免费");

            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            ll_buy.setVisibility(View.GONE);
            // Charge level 1 is free only for members. Without member info, the price, trial and
            // buy controls come back with a "VIP免费" note, but the buy bar stays hidden when the
            // price is 0 or less.
            if (videoCourseInfo.getIsCharge() == 1) {
                //VIP免费时 去判断用户是不是VIP 不是VIP才能试看
                if (UserDataUtils.getInstance().getMemberInfo() == null) {
                    videoState.setVisibility(View.GONE);
                    tryLook.setVisibility(View.VISIBLE);
                    iv_vip.setVisibility(View.VISIBLE);
                    ll_buy.setVisibility(View.VISIBLE);
                    payVideo.setVisibility(View.VISIBLE);
                    StringBuffer original = new StringBuffer();
                    // Whole prices drop their decimals: 99.0 prints as "原价99元", while 99.5 prints
                    // as "原价99.5元".
                    original.append("原价").append(videoCourseInfo.getVideoPrice() % 1 == 0 ? (int) videoCourseInfo.getVideoPrice() : String.valueOf(videoCourseInfo.getVideoPrice())).append("元").append(" VIP免费");
                    payVideo.setText(original);
                    if (videoCourseInfo.getVideoPrice() <= 0) {
                        ll_buy.setVisibility(View.GONE);
                    }
                } else {
                    videoState.setText("原价" + videoCourseInfo.getVideoPrice() + "元" + "  VIP免费");
                    ll_buy.setVisibility(View.GONE);
                }
            }
        }
        // An unpaid course above charge level 1 shows its original price. Without member info it
        // adds the member discount text; with member info it adds the member price, so a VIP price
        // of 49.0 appends " VIP49元". ll_buy's visibility is not changed here.
        if (videoCourseInfo.getIsCharge() > 1 && videoCourseInfo.getIsPay() != 1) {
            videoState.setVisibility(View.GONE);
            tryLook.setVisibility(View.VISIBLE);
            iv_vip.setVisibility(View.VISIBLE);
            payVideo.setVisibility(View.VISIBLE);
            StringBuffer original = new StringBuffer();
            original.append("原价").append(videoCourseInfo.getVideoPrice() % 1 == 0 ? (int) videoCourseInfo.getVideoPrice() : String.valueOf(videoCourseInfo.getVideoPrice())).append("元");
            if (UserDataUtils.getInstance().getMemberInfo() == null) {//未开通vip
                original.append(" VIP 5折起");
            } else {//已开通vip
                original.append(" VIP");
                original.append(videoCourseInfo.getVideoVipPrice() % 1 == 0 ? (int) videoCourseInfo.getVideoVipPrice() : String.valueOf(videoCourseInfo.getVideoVipPrice()));
                original.append("元");
            }
            payVideo.setText(original);
        }
        // Whitelisted users see the course as free. The flag comes from the opan overload that
        // takes a course id.
        if (isWhiteListForLive) { // 是白名单中的用户,免费
            videoState.setText("免费");

            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            ll_buy.setVisibility(View.GONE);
        }
        //看视频免费
        if (videoCourseInfo.getIsCharge() == 3) {
            // Charge level 3 is free to watch. The label advertises a reward only when the reward
            // fee is positive.
            videoState.setText(videoCourseInfo.getRewardFee() > 0 ? "观看视频可获得奖励" : "免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            ll_buy.setVisibility(View.GONE);
        }
        // Checked last so that paid status overrides every earlier label.
        if (videoCourseInfo.getIsPay() == 1) { //1 已经支付
            videoState.setVisibility(View.VISIBLE);
            videoState.setText("已购买");

            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            ll_buy.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Called when an episode is picked. It resets the play-count flag so this episode is counted
     * once, loads the episode URL into the player, and starts playback at once when the
     * course-list fragment reports default play 1. The label rules then follow the course version
     * but use the episode's fields.
     */
    public void initVideoState(VideoInfo playVideoInfo) {
        isAddVideoPalyCount = false;
        this.playVideoInfo = playVideoInfo;
        String title = TextUtils.isEmpty(playVideoInfo.getTitle()) ? "未知" : this.playVideoInfo.getTitle();
        detailPlayer.setUp(this.playVideoInfo.getVideoUrl(), false, title);
        detailPlayer.getTitleTextView().setText(title);
        //是否设置默认播放第一集
        FragmentLiveCourse fragmengLiveCourse = (FragmentLiveCourse) videoPagerAdapter.getItem(1);
        int defaultPlay = fragmengLiveCourse.getDefaultPlay();
        if (defaultPlay == 1) {
            GSYVideoManager.onResume();
            detailPlayer.startPlayLogic();
        }
        //playVideoInfo.getIsCharge()==1表示vip可以免费 playVideoInfo.getIsCharge()大于1表示付费
        if (playVideoInfo.getIsCharge() <= 1) {
            videoState.setText("免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            if (playVideoInfo.getIsCharge() == 1) {
                //VIP免费时 去判断用户是不是VIP 不是VIP才能试看
                if (UserDataUtils.getInstance().getMemberInfo() == null) {
                    videoState.setVisibility(View.GONE);
                    iv_vip.setVisibility(View.VISIBLE);
                    tryLook.setVisibility(View.VISIBLE);
                    payVideo.setVisibility(View.VISIBLE);
                    StringBuffer original = new StringBuffer();
                    original.append("原价").append(playVideoInfo.getVideoPrice() % 1 == 0 ? (int) playVideoInfo.getVideoPrice() : String.valueOf(playVideoInfo.getVideoPrice())).append("元").append(" VIP免费");
                    payVideo.setText(original);
                    // Unlike the course version, a member-free episode with a zero price switches
                    // every control back to plain free.
                    if (playVideoInfo.getVideoPrice() <= 0) {
                        ll_buy.setVisibility(View.GONE);
                        videoState.setVisibility(View.VISIBLE);
                        videoState.setText("免费");
                        tryLook.setVisibility(View.GONE);
                        iv_vip.setVisibility(View.GONE);
                        payVideo.setVisibility(View.GONE);
                        ll_buy.setVisibility(View.GONE);
                    }
                } else {
                    // A user with member info only gets new label text; the controls stay as set
                    // above.
                    videoState.setText("原价" + playVideoInfo.getVideoPrice() + "元" + "  VIP免费");
                }
            }
        }
        if (playVideoInfo.getIsCharge() > 1 && playVideoInfo.getIsPay() != 1) {
            videoState.setVisibility(View.GONE);
            iv_vip.setVisibility(View.VISIBLE);
            tryLook.setVisibility(View.VISIBLE);
            payVideo.setVisibility(View.VISIBLE);
            StringBuffer original = new StringBuffer();
            original.append("原价").append(playVideoInfo.getVideoPrice() % 1 == 0 ? (int) playVideoInfo.getVideoPrice() : String.valueOf(playVideoInfo.getVideoPrice())).append("元");
            if (UserDataUtils.getInstance().getMemberInfo() == null) {//未开通vip
                original.append(" VIP 5折起");
            } else {//已开通vip
                original.append(" VIP");
                original.append(playVideoInfo.getVideoVipPrice() % 1 == 0 ? (int) playVideoInfo.getVideoVipPrice() : String.valueOf(playVideoInfo.getVideoVipPrice()));
                original.append("元");
            }
            payVideo.setText(original);
        }
        if (isWhiteListForLive) { // 是白名单中的用户,免费
            videoState.setText("免费");

            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            ll_buy.setVisibility(View.GONE);
        }
        //看视频免费
        if (playVideoInfo.getIsCharge() == 3) {
            videoState.setText(playVideoInfo.getRewardFee() > 0 ? "观看视频可获得奖励" : "免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            ll_buy.setVisibility(View.GONE);
        }
        // A paid episode overrides the labels, but unlike the course version ll_buy is left as it
        // was.
        if (playVideoInfo.getIsPay() == 1) { //1 已经支付
            videoState.setVisibility(View.VISIBLE);
            videoState.setText("已购买");

            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }
    }

    private void initVideo(String videoUrl, String title) {
        // Each call builds a new options builder and applies it to detailPlayer, replacing the
        // earlier callbacks. The grey colour shows until the cover image from the URL loads.
        boolean cacheWitPlay = false;
        TextUtils.isEmpty(videoUrl);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.color.base_969696);
        APPUtil.onLoadUrlImage(mContext, imageView, mVideoCourseInfo.getThumb());//设置封面
        gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true) // true手动接触控制面板
                .setRotateViewAuto(false)//有重力感应同步转屏
                .setLockLand(false)//一全屏就锁屏横屏播放
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)//关闭动画
                .setFullHideActionBar(true)//全屏隐藏标题栏
                .setFullHideStatusBar(true)//全屏隐藏状态栏
                .setNeedLockFull(true)//锁屏需要转屏
                .setUrl(videoUrl)
                .setCacheWithPlay(cacheWitPlay)//非wifi环境下是否缓存
                .setVideoTitle(TextUtils.isEmpty(title) ? "未知" : title)
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        // Runs on every progress report. currentPosition and duration are in
                        // milliseconds, as the 15-minute and 5-minute limits below assume.
                        APPUtil.i("lll", "progress=" + progress
                                + " secProgress=" + secProgress
                                + " currentPosition=" + currentPosition
                                + " duration=" + duration);
                        //观看量+1，只加一次
                        addVideoPlayCount();
                        // For rewarded courses, the first report fixes maxProgress and the ring's
                        // maximum to the duration. The popup fires once progress is within 3000 ms
                        // of the end: a 60000 ms video triggers it at 57000 ms.
                        if (mVideoCourseInfo.getRewardFee() > 0) {
                            if (maxProgress == 0) {
                                maxProgress = duration;
                                progressBar.setProgressMax(maxProgress);
                            }

                            upDataProgress(currentPosition);
                            if (!showArticleAwardPopup
                                    && mProgress >= (maxProgress - 3000)
                            ) {
                                showArticleAwardPopup();
                            }
                        }
                        /*
                         * 判断视频是否可播放
                         */
                        if ((!isWhiteListForLive // 非白名单用户
                                && playVideoInfo.getIsCharge() != 3/*观看视频免费*/)
                                && ((playVideoInfo.getIsCharge() > 1/*不是VIP免费*/
                                && playVideoInfo.getIsPay() == 0/*未支付*/)
                                || (playVideoInfo.getIsCharge() == 1 /*VIP免费*/
                                && playVideoInfo.getIsPay() != 1/*未支付*/
                                //非VIP会员
                                && UserDataUtils.getInstance().getMemberInfo() == null)
                                //2.非VIP会员  且需要付费的不可以看超过20%
                                || (playVideoInfo.getIsCharge() > 1 /*不是VIP免费*/
                                && playVideoInfo.getIsPay() != 1/*未支付*/)
                                // 3.非VIP会员 付费视频VIP原价0元
                                || ((playVideoInfo.getIsCharge() > 1) /*不是VIP免费*/
                                && (playVideoInfo.getVideoVipPrice() == 0)
                                && (playVideoInfo.getIsPay() != 1)/*未支付*/
                                && (UserDataUtils.getInstance().getMemberInfo() == null)))) {
                            /*
                             * 分收费和免费
                             *   收费的视频支付判断逻辑  1.非VIP会员 可以看20%  2.VIP会员 全部可以看
                             */
                            if (duration <= (15 * 60) * 1000/*小于15分钟*/) {
                                // The trial limit applies to users who are not whitelisted, on
                                // episodes not at charge level 3, when a paid level is unpaid or a
                                // member-free level is unpaid without member info; these checks
                                // read playVideoInfo. Videos up to 15 minutes allow one fifth, so
                                // a 600000 ms video pauses past 120000 ms. Every later callback
                                // past the limit pauses and shows the toast again.
                                if (currentPosition > (duration / 5) /*能看的1/5*/) {
                                    ToastUtils.showShort(mContext, " 试看时间已到，请购买后继续观看完整视频！");
                                    // 暂停播放
                                    GSYVideoManager.onPause();
                                }
                            } else {
                                // Videos longer than 15 minutes allow a fixed 5 minutes: a 1200000
                                // ms video pauses once past 300000 ms.
                                if (currentPosition > 5 * 60 * 1000/*能看5分钟*/) {
                                    ToastUtils.showShort(mContext, " 试看时间已到，请购买后继续观看完整视频！");
                                    // 暂停播放
                                    GSYVideoManager.onPause();
                                }
                            }

                        } else {// 可以播放，免费视频
                            // When playback is allowed, the price label is hidden on every
                            // progress report.
                            videoState.setVisibility(View.GONE);
                        }
                    }
                })
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Once the video is prepared, rotation is turned on and isPlay is set.
                        // isPlay gates onConfigurationChanged and the player release in onDestroy.
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        // Leaving fullscreen returns to portrait and restores the white status
                        // bar.
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                            initImmersionBar(true);
                        }
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        // Starting playback by the icon hides the price label.
                        videoState.setVisibility(View.GONE);
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking the screen turns rotation off, and unlocking turns it back on.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(detailPlayer);
    }

    @OnClick(R.id.tv_pay_video)
    public void videoPlay(View view) {
        // The price label opens the purchase popup in episode mode, for the episode that is
        // playing.
        showBuyCourseBottomPopup(false);
    }

    /**
     * Purchase popup, created on first use and kept for the activity's life. Its paying and
     * event-received flags connect onPayEvent with the check in onResume.
     */
    BuyCourseBottomPopup mBuyCourseBottomPopup;

    /**
     * 微视频支付-通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Records that a result arrived, so onResume will not report a failure. The popup must
        // already exist, because it is used with no null check. The handler acts only while the
        // popup says a payment is in progress and clears that state, so a repeated event is
        // ignored.
        mBuyCourseBottomPopup.setmEventComed(true);// 开始收到通知
        if (mBuyCourseBottomPopup.ismIsPay()) {// 如果已经开始支付，但是没有收到通知，则接收到通知
            mBuyCourseBottomPopup.setmIsPay(false);// 结束支付
            // 判断是否支付成功
            if (event.isSuccess()) {
                ToastUtils.showShort(mContext, "支付成功！");
                // 刷新页面数据
                refreshShopPage();
            } else {
                ToastUtils.showShort(mContext, "支付失败请重试！");
            }
        }
    }

    // 刷新页面数据
    public void refreshShopPage() {
        // Closes the popup, then re-requests the course as a refresh after 300 ms so the labels
        // and the course list show the purchase.
        mBuyCourseBottomPopup.dismiss();
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getVideoCourseInfo(mVideoCourseInfo.getId(), false);
            }
        }, 300);
    }

    private void refreshVideoItem() {
        // Marks the current episode paid locally, with no server call. It then re-runs
        // initVideoState, which also sets the episode up in the player again, and resumes playback
        // that the trial limit paused.
        playVideoInfo.setIsPay(1);
        initVideoState(playVideoInfo);
        GSYVideoManager.onResume();
    }

    @OnClick(R.id.iv_shoucang)
    public void onShouCangClicked(View view) {
        // Does nothing until the course has loaded. Only a "true" response flips the collect flag,
        // the like count and the icon. COLLECT_SUCCESS is posted after any successful response so
        // other screens can reload.
        if (mVideoCourseInfo == null) return;
        if (!mVideoCourseInfo.isIsCollect()) { // 添加到收藏
            HttpUtils.getInstance()
                    .addCollect(new ReqBodyCollect("" + UserDataUtils.getInstance().getUserInfo().getId(),
                            UserDataUtils.getInstance().getUserInfo().getUserName(),
                            "" + mVideoCourseInfo.getId(),
                            mVideoCourseInfo.getTitle(),
                            "2"
                    ), new BaseObserver<String>(mActivity) {
                        @Override
                        protected void onHandleSuccess(String data) {
                            if ("true".equals(data)) {
                                mVideoCourseInfo.setIsCollect(true);
                                setShouCangTextView(true);
                                setShouCangIView(mVideoCourseInfo.isIsCollect());
                            }
                            // 刷新收藏页面
                            APPUtil.post(new EventCenter(C.CODE.COLLECT_SUCCESS));
                        }
                    });

        } else { // 从收藏删除
            HttpUtils.getInstance().delCollect(mVideoCourseInfo.getId(),
                    UserDataUtils.getInstance().getUserInfo().getId(),
                    new BaseObserver<String>(mActivity) {
                        @Override
                        protected void onHandleSuccess(String data) {
                            if ("true".equals(data)) {
                                mVideoCourseInfo.setIsCollect(false);
                                setShouCangTextView(false);
                                setShouCangIView(mVideoCourseInfo.isIsCollect());
                            }
                            // 刷新收藏页面
                            APPUtil.post(new EventCenter(C.CODE.COLLECT_SUCCESS));
                        }
                    });
        }
    }

    protected void queryCommentNum() {
        // Requests the comment list only for its total. The count text and the badge change only
        // when the returned list is non-empty; otherwise the previous values stay.
        HttpUtils.getInstance().queryCommentList(1, 1, mVideoCourseInfo.getId(), new ReqBodyVideoComment("" + mVideoCourseInfo.getId()),
                new BaseObserver<CommentBean>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(CommentBean data) {
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            tv_comment_num.setText("" + data.getTotal());
                            showUpDataBadge(data.getTotal());
                        }
                    }
                });
    }

    /**
     * 显示评论数角标。
     */
    private void showUpDataBadge(int num) {
        // Created once, bound to the tab strip at the top end with offsets of 10 dp and 1 dp.
        // Later calls only change the number, and 0 hides the badge.
        if (upDataBadge == null) {
            upDataBadge = new QBadgeView(mContext)
                    .bindTarget(liveSlidingTab)
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setBadgeNumber(num);
            upDataBadge.setGravityOffset(DisplayUtil.dp2px(mContext, 10), DisplayUtil.dp2px(mContext, 1), true);
        }
        if (num == 0) {
            upDataBadge.hide(true);
        } else {
            upDataBadge.setBadgeNumber(num);
        }

    }

    // 分享-分享到微信
    private void shareToWeiXin() {
        VideoCourseInfo videoCourseInfo = mVideoCourseInfo;
        // Nothing is shared until the course has loaded. The share link carries the course id. The
        // HTML synopsis is turned into plain text, with a stock sentence used when it is empty.
        // The listener ignores every outcome.
        if (videoCourseInfo == null) return;
        String shareUrlFormat = "https://learning.app.example/#/pages/video/index?videoId=" + videoCourseInfo.getId();
        String synopsis = String.valueOf(Html.fromHtml(videoCourseInfo.getSynopsis()));
        ShareUtils.share(
                mActivity,
                shareUrlFormat,
                videoCourseInfo.getTitle(),
                TextUtils.isEmpty(synopsis) ? "这里的视频，老师优秀，制作用心，强烈推荐！" : synopsis,
                R.drawable.icon_share,
                Config.SHARE_DISPLAYS,
                new UMShareListener() {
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

    @OnClick(R.id.tv_share)
    public void shareToWechat(View view) {
        shareToWeiXin();
    }

    // 显示评论
    @OnClick(R.id.tv_comment_page)
    public void showCommentBottomPopup(View view) {
        // Jumps to the comment page; the page listener then hides the operate bar.
        liveViewpager.setCurrentItem(2);
    }


    @OnClick(R.id.tv_pay)
    public void showBuyCourseBottomPopup(View view) {
        if (!TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {// 登陆支付
            // Course mode: the popup opens for buying the whole course, with no episode.
            showBuyCourseBottomPopup(true);
        } else {
            com.lanvilix.veldara.utils.ToastUtils.showShort(mActivity, "暂不支持手机支付，请打开PC版付款!");
        }
    }

    private void showBuyCourseBottomPopup(boolean isDetail) {
        if (mVideoCourseInfo == null) return;
        // Created once with the course object that is current at that moment, then reused on later
        // calls.
        if (mBuyCourseBottomPopup == null) {
            mBuyCourseBottomPopup = new BuyCourseBottomPopup(mContext, mVideoCourseInfo);
        }
        // true clears the episode so the whole course is bought; false passes the playing episode.
        // initData runs before every show so the popup reflects that choice.
        if (isDetail) { // 微课详情页-立即购买
            mBuyCourseBottomPopup.setmVideoInfo(null);
        } else { // 微课播放页-立即购买
            mBuyCourseBottomPopup.setmVideoInfo(playVideoInfo);
        }
        mBuyCourseBottomPopup.initData();
        mBuyCourseBottomPopup.showPopupWindow();
    }

    private PopupWindow pwpl;
    private EditText editText;
    private TextView sendIv;

    private void initePopwindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_add_edit_text, null);
        // Full-width popup holding the comment input and send button. The send button's clicks go
        // to this activity's onClick.
        pwpl = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editText = pwpl.getContentView().findViewById(R.id.circleEt);
        sendIv = pwpl.getContentView().findViewById(R.id.sendIv);
        sendIv.setOnClickListener(this);
        // Focusable so the EditText can take keyboard input. The background drawable lets outside
        // touches and back dismiss the popup.
        pwpl.setFocusable(true);
        pwpl.setBackgroundDrawable(new BitmapDrawable());
    }

    private void openpwpl() {
        if (tv_all_comment != null) {
            // Shown from a posted runnable so the anchor is attached and has a window token. If
            // the activity is finishing or the anchor has no token or root, it returns without
            // showing anything.
            tv_all_comment.post(new Runnable() {
                public void run() {
                    if (mContext == null || ((AppCompatActivity) mContext).isFinishing()) {
                        // 这里表示上下文为空，或者Activity被销毁
                        return;
                    }
                    if (tv_all_comment == null ||
                            tv_all_comment.getWindowToken() == null ||
                            tv_all_comment.getRootView() == null) {
                        return;
                    }
                    pwpl.showAtLocation(tv_all_comment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
        }
        // Focus is requested now, but the keyboard is raised 300 ms later so the popup has time to
        // appear first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        mHandler.postDelayed(() -> CommonUtils.showSoftInput(mActivity, editText), 300);
    }

    private void closePwpl() {
        if (pwpl != null && pwpl.isShowing()) {
            pwpl.dismiss();
        }
    }

    public void setShouCangTextView(boolean collect) {
        // Keeps the local like count in step with a collect toggle: +1 when collected, −1 when
        // removed.
        if (collect == true) {
            mVideoCourseInfo.setLikeNum(mVideoCourseInfo.getLikeNum() + 1);
        } else {
            mVideoCourseInfo.setLikeNum(mVideoCourseInfo.getLikeNum() - 1);
        }
    }

    public void setShouCangIView(boolean collect) {
        // Picks the filled or outline collect icon from the flag. Both initView and the collect
        // responses call it.
        if (collect) {
            iv_shoucang.setImageResource(R.drawable.xuexizx_mul_shouced);
        } else {
            iv_shoucang.setImageResource(R.drawable.xuexizx_mul_shouc);
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            // Always returns to portrait and the white status bar first. If the player was in
            // window fullscreen, backFromWindowFull leaves it and consumes the press; otherwise
            // the activity closes.
            orientationUtils.backToProtVideo();
            initImmersionBar(true);
        }
        //释放所有
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    private void initImmersionBar(boolean change) {
        // true gives a white status bar with dark icons that fits system windows, for the normal
        // layout. false gives a transparent status bar for fullscreen. Both keep keyboard handling
        // on.
        if (change) {
            mImmersionBar
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .keyboardEnable(true)
                    .init();
        } else {
            mImmersionBar
                    .transparentStatusBar()
                    .keyboardEnable(true)
                    .init();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Rotation reaches the player only after a video has prepared and while the activity
            // is not paused.
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onResume() {
        // Resumes the player before super.onResume. The check below catches a payment that was
        // started but had no PayEvent by the time the user returned, and reports it as failed.
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        GSYVideoManager.onResume();
        super.onResume();
        UMengUtil.onPageStart(mContext, "ModuleStudyDetail");
        isPause = false;
        if (mBuyCourseBottomPopup != null) {
            if (!mBuyCourseBottomPopup.ismEventComed() && mBuyCourseBottomPopup.ismIsPay()) {
                ToastUtils.showShort(mActivity, R.string.pay_failed);
            }
        }
    }

    @Override
    protected void onPause() {
        // Playback pauses whenever the activity leaves the foreground, before the page-end
        // analytics call.
        GSYVideoManager.onPause();
        super.onPause();
        UMengUtil.onPageEnd(mContext, "ModuleStudyDetail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The current player is released only if a video ever prepared. The orientation listener
        // is detached, and then every player is released.
        if (isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        // tv_comment resets to new-comment mode before opening the input. sendIv sends using
        // whatever mode is current.
        switch (v.getId()) {
            case R.id.tv_comment: {
                isCommnet = 0;
                openpwpl();
                break;
            }
            case R.id.sendIv: {
                sendComment();
                break;
            }
        }
    }

    /**
     * 添加 评论 or 回复评论
     */
    private void sendComment() {
        // Blank text is rejected with a toast. Other text passes through stringFilter before it is
        // sent.
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong(mContext, "评论内容不能为空...");
            return;
        }
        // 敏感词判断
        content = CommonUtils.stringFilter(content);
        // Mode 0 comments on the course and re-queries the count when the request succeeds. Any
        // other mode replies to replyCommentId, which a STUDY_SHOW_COMMENT event set.
        if (isCommnet == 0) {
            if (mVideoCourseInfo == null) return;
            HttpUtils.getInstance().addComment(new ReqBodyAddComment(
                    content,
                    "" + UserDataUtils.getInstance().getUserInfo().getId(),
                    UserDataUtils.getInstance().getUserInfo().getUserName(),
                    " ",
                    mVideoCourseInfo.getId()
            ), new BaseObserver<String>((Activity) mContext) {
                @Override
                protected void onHandleSuccess(String data) {
                    ToastUtils.showLong(mContext, "true".equals(data) ? "评论成功！" : "评论失败！");
                    queryCommentNum();
                }
            });

        } else {
            HttpUtils.getInstance().addReply(new ReqBodyAddReply(
                    replyCommentId,
                    content,
                    "" + UserDataUtils.getInstance().getUserInfo().getId(),
                    UserDataUtils.getInstance().getUserInfo().getUserName(),
                    " ",
                    "0",
                    ""), new BaseObserver<String>((Activity) mContext) {
                @Override
                protected void onHandleSuccess(String data) {
                    ToastUtils.showLong(mContext, "true".equals(data) ? "评论成功！" : "评论失败！");
                }
            });
        }
        // The input is cleared and the popup closed as soon as the request starts, before the
        // response arrives.
        editText.getText().clear();
        closePwpl();
    }

    /**
     * Comment mode: 0 means a new course comment. Any other value is the event position from
     * STUDY_SHOW_COMMENT and means a reply.
     */
    private int isCommnet = 0;
    private String replyCommentId = "";

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            // Events are told apart by code. Show-comment opens the input in reply mode,
            // VIDEO_ORDER_PAY_SUCCESS marks the episode paid, VIDEO_SELECT_PLAY switches the
            // episode, VIDEO_COMMENT_SUCCESS refreshes the count, and VIDEO_V_PAY_SUCCESS reloads
            // the course.
            if (event.getEventCode() == C.CODE.STUDY_SHOW_COMMENT) {// 回复评论
                isCommnet = event.getEventPosition();
                replyCommentId = (String) event.getData();
                openpwpl();
            } else if (event.getEventCode() == C.CODE.VIDEO_ORDER_PAY_SUCCESS) {// 微课购买成功、刷新播放列表 // 刷新播放单个视频的状态
                refreshVideoItem();
            } else if (event.getEventCode() == C.CODE.VIDEO_SELECT_PLAY) {// 点击播放页-单个视频，重置当前播放视频数据 【初始化购买价格数据】
                initVideoState((VideoInfo) event.getData());
            } else if (event.getEventCode() == C.CODE.VIDEO_COMMENT_SUCCESS) {// 成功添加评价，刷新评论数据
                queryCommentNum();
            } else if (event.getEventCode() == C.CODE.VIDEO_V_PAY_SUCCESS) {// 购买成功
                ToastUtils.showShort(mContext, "购买成功！");
                // 刷新页面数据
                refreshShopPage();
            }
        }
    }

    /**
     * isPlay becomes true in onPrepared and is never cleared here. isPause is cleared in onResume.
     * Together they gate rotation handling.
     */
    boolean isPlay;
    private boolean isPause;
    /**
     * The current episode, set only by initVideoState(VideoInfo). The progress listener, the play
     * counter and the episode mode of the buy popup read it.
     */
    VideoInfo playVideoInfo;
    private VideoCourseInfo mVideoCourseInfo;
    MaterialDialog loadingDialog;
    GSYVideoOptionBuilder gsyVideoOption;
    /**
     * Read by both initVideoState overloads and the trial check. It comes from the intent and
     * defaults to false.
     */
    boolean isWhiteListForLive;
    private boolean showRecommendGoods = false;// 是否显示推荐商品标志

    private boolean isAddVideoPalyCount = false; // 是否增加视频观看量标志
    public void addVideoPlayCount() {
        // The flag is set before the request, so the many progress callbacks send a single
        // request. An error clears it so the next callback retries. With no episode yet it returns
        // with the flag still set, until initVideoState clears it.
        if (isAddVideoPalyCount) return;
        isAddVideoPalyCount = true; // 设置已经进行增加了
        if (playVideoInfo == null) return;
        HttpUtils.getInstance() .addVideoPlayCount(
                playVideoInfo.getId(),
                new BaseObserver<String>(mActivity) {
                    @Override
                    public void onHandleError(BaseErrorBean bean) {
                        super.onHandleError(bean);
                        isAddVideoPalyCount = false; // 增加视频观看数量失败，可以执行下一次
                    }
                    @Override
                    protected void onHandleSuccess(String data) {

                    }
                });
    }
}
