/*
 * Shows a video course page: a player with a trial limit, price and purchase labels, an optional
 * watch-reward countdown, a recommended-goods card, favorites, comments and a paged list of
 * recommended videos. Everything starts from getVideoCourseInfo. Its response replaces
 * mVideoCourseInfo and then either rebuilds the whole page through initView on a first load, or
 * refreshes only the price labels and the player. Episode switches and payment results arrive as
 * EventBus events. These call the VideoInfo overload of initVideoState, which puts the episode
 * into playVideoInfo, starts it and resets its per-episode flags. The player's progress listener
 * reads that shared state on every tick to report one play count, advance the reward bar and pause
 * playback once the trial portion is used up.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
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
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.module.medstore.activity.MedStoreMedDetailActivity;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsInfo;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedList;
import com.lanvilix.veldara.module.medstore.fragment.MedStoreMedListFragment;
import com.lanvilix.veldara.module.shop.bean.ShopRootBean;
import com.lanvilix.veldara.module.study.bean.CommentBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.ReqBodyAddComment;
import com.lanvilix.veldara.module.study.bean.ReqBodyAddReply;
import com.lanvilix.veldara.module.study.bean.ReqBodyCollect;
import com.lanvilix.veldara.module.study.bean.ReqBodyRecommendGoods;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoComment;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoRecomment;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.bean.VideoCourseListBean;
import com.lanvilix.veldara.module.study.bean.VideoInfo;
import com.lanvilix.veldara.module.study.widget.ArticleAwardPopup;
import com.lanvilix.veldara.module.study.widget.BuyCourseBottomPopup;
import com.lanvilix.veldara.module.study.widget.CourseBottomPopup;
import com.lanvilix.veldara.module.study.widget.CourseCommentBottomPopup;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.KeyboardWatcher;
import com.lanvilix.veldara.utils.RelativeDateFormat;
import com.lanvilix.veldara.utils.ShareUtils;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the comment popup's send button can route its clicks to
 * onClick below.
 */
public class VideoStudyDetail2Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_shoucang)
    ImageView iv_shoucang;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_video_state)
    TextView videoState;
    @BindView(R.id.tv_try_look)
    TextView tryLook;
    @BindView(R.id.tv_pay_video)
    TextView payVideo;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    /**
     * Episode list popup; it gets the course's video list from every course response.
     */
    CourseBottomPopup mCourseBottomPopup;
    /**
     * Shown only around first-load course requests, so init creates it before the first
     * getVideoCourseInfo call.
     */
    MaterialDialog loadingDialog;
    @BindView(R.id.nsv_content)
    NestedScrollView nsv_content;
    /**
     * Comment popup; every course response gives it the refresh layout as its anchor and the
     * current course.
     */
    CourseCommentBottomPopup mCourseCommentBottomPopup;
    /**
     * Created lazily on the first purchase request and reused after that; its pay flags connect
     * onPayEvent with the failure check in onResume.
     */
    BuyCourseBottomPopup mBuyCourseBottomPopup;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.fl_count_down)
    FrameLayout fl_count_down;
    @BindView(R.id.cpb_time)
    CircularProgressBar progressBar;
    @BindView(R.id.cl_recommend_goods)
    CardView cl_recommend_goods;
    @BindView(R.id.iv_recommend_goods)
    ImageView iv_recommend_goods;
    @BindView(R.id.tv_recommend_goods)
    TextView tv_recommend_goods;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.rv_recommend)
    RecyclerView rv_recommend;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * The adapter holds mList directly, so the list is changed in place and the adapter is then
     * notified of the change.
     */
    private BaseAdapter mListAdapter;
    private List<VideoCourseInfo> mList = new ArrayList<>();
    /**
     * pageNum is the last page loaded successfully; a load-more request asks for pageNum + 1, and
     * pageNum only advances when that request succeeds.
     */
    private int pageNum = 1;
    /**
     * Index of the first row appended by the latest page, used for the range-insert notification.
     */
    private int startPosition = 0;
    /**
     * Kept across pages so the filter list set on refresh (the current video's id) applies to
     * every later page as well.
     */
    ReqBodyVideoRecomment tReqBodyVideoRecomment = new ReqBodyVideoRecomment();

    private VideoCourseInfo mVideoCourseInfo;
    /**
     * Set once the player reports prepared; it gates rotation handling and the player release in
     * onDestroy.
     */
    private boolean isPlay;
    /**
     * Read by onConfigurationChanged; onResume sets it to false.
     */
    private boolean isPause;
    private OrientationUtils orientationUtils;
    /**
     * timeProgress counts ticks of timeRunnable.
     */
    int timeProgress = 0;
    /**
     * Reward target: taken from the duration in the first progress callback and reset to 0 for
     * each new episode, so the next callback reads it again.
     */
    int maxProgress = 0;
    /**
     * Reposts itself every 250 ms and adds one to timeProgress on each run; the chain ends only
     * when the counter equals maxProgress, at which point it shows the reward popup instead of
     * rescheduling.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            timeProgress++;
            if (timeProgress == maxProgress) {
                showArticleAwardPopup();
            } else {
                upDataProgress(timeProgress);
                mHandler.postDelayed(timeRunnable, 250);
            }
        }
    };
    /**
     * Highest position reached so far; upDataProgress only ever moves it forward.
     */
    int mProgress = 0;
    ImmersionBar mImmersionBar;
    /**
     * Makes the reward popup show once per episode; initVideoState(VideoInfo) resets it.
     */
    private boolean showArticleAwardPopup = false;
    /**
     * True while the recommended-goods card has content; the keyboard watcher uses it to decide
     * whether to bring the card back.
     */
    private boolean showRecommendGoods = false;

    /**
     * Opens the screen from a course object. A logged-out user goes to the login screen and
     * nothing else happens. A null course or context gives a toast and no navigation. Otherwise
     * the course travels as a parcelable under "VideoListBean", which init reads when no courseId
     * extra is present.
     */
    public static void opan(Activity context, VideoCourseInfo mVideoCourseInfo) {
        if (!UserDataUtils.getInstance().isLogin()) {
            ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(context);
        } else {
            if (mVideoCourseInfo == null || context == null) {
                ToastUtils.showLong(SampleApplication.getIntance(), "视频已下架，无法观看！");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("VideoListBean", mVideoCourseInfo);
            Intent intent = new Intent(context, VideoStudyDetail2Activity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * @param isWhiteListForLive 是否是白名单的试看
     */
    public static void opan(Activity context, String courseId, boolean isWhiteListForLive) {
        // Opens the screen by id. It does nothing when the id is empty or the context is null, and
        // it makes no login check. The whitelist flag later forces the free labels and turns off
        // the trial pause.
        if (!TextUtils.isEmpty(courseId) && context != null) {
            Intent intent = new Intent(context, VideoStudyDetail2Activity.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("isWhiteListForLive", isWhiteListForLive);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_study_live_detail;
    }

    /**
     * No toolbar; the player's own back button finishes the screen.
     */
    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    /**
     * Returns false because this class sets up the status bar itself in onCreate and
     * initImmersionBar.
     */
    @Override
    protected boolean onImmersionBar() {
        return false;
    }

    /**
     * Rebuilt by every initVideo call and applied to detailPlayer through build.
     */
    GSYVideoOptionBuilder gsyVideoOption;
    /**
     * Read once from the intent. When true, both initVideoState overloads show the free label and
     * the progress listener never pauses playback.
     */
    boolean isWhiteListForLive;

    /**
     * A courseId extra takes priority. Otherwise the parcelable course is used only for its id,
     * and a fresh copy is requested from the server; both paths pass firstReq true, so initView
     * runs. The loading dialog is created first because getVideoCourseInfo shows it. Both popups
     * are created here because the response callback calls into them.
     */
    @Override
    protected void init() {
        Bundle intent = getIntent().getExtras();
        String courseId = getIntent().getStringExtra("courseId");
        isWhiteListForLive = getIntent().getBooleanExtra("isWhiteListForLive", false);
        loadingDialog = APPUtil.getLoadingDialog(mActivity, "请稍等", "加载中...");
        if (!TextUtils.isEmpty(courseId)) {
            getVideoCourseInfo(courseId, true);
        } else {
            mVideoCourseInfo = intent.getParcelable("VideoListBean");
            getVideoCourseInfo(mVideoCourseInfo.getId(), true);
        }
        initePopwindow();

        initCourseBottomPopup();
        initCourseCommentBottomPopup();
        initRecyclerView();

        // While the keyboard is open the goods card is made invisible. On close it comes back only
        // when showRecommendGoods is true, so a card with no content stays hidden. Closing the
        // keyboard also dismisses the comment popup.
        KeyboardWatcher.with(mActivity).setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardSize) {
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

    /**
     * Row holders are recycled, so each row is reset to a gray image and empty texts before
     * binding; a video without a thumbnail then shows gray instead of the previous row's image.
     */
    private void initRecyclerView() {
        mListAdapter = new BaseAdapter<VideoCourseInfo, BaseViewHolder>(R.layout.item_mul_news_video, mList) {
            @Override
            protected void convert(BaseViewHolder helper, VideoCourseInfo item) {
                ImageView imageView = helper.getView(R.id.iv_video_thumb1);
                imageView.setImageResource(R.color.gray_white);
                helper.setVisible(R.id.tv_video_share, false).setText(R.id.tv_video_title, "").setText(R.id.tv_video_author, "")
                        .setText(R.id.tv_video_time, "").setText(R.id.tv_video_common, "");

                if (!TextUtils.isEmpty(item.getThumb())) {
                    APPUtil.onLoadUrlImage(imageView.getContext(), imageView, item.getThumb());
                }
                helper.setText(R.id.tv_video_title, item.getTitle()).setText(R.id.tv_video_author, item.getOrgName())
                        .setText(R.id.tv_video_time, RelativeDateFormat.format(item.getCreateTime())).setText(R.id.tv_video_common, item.getCommentCount() + "评论");
                helper.addOnClickListener(R.id.tv_video_share);
                helper.addOnClickListener(R.id.ll_item_video);
            }
        };
        rv_recommend.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_recommend.setAdapter(mListAdapter);
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rapid repeated taps so the same video is not requested twice.
                if (APPUtil.isDoubleClick()) return;
                // Tapping a row loads that video with firstReq true, so the whole page, this list
                // included, is rebuilt in place instead of opening a new screen.
                String vid = mList.get(position).getId();
                if (view.getId() == R.id.ll_item_video) {
                    getVideoCourseInfo(vid, true);
                }
            }
        });
        // Pull-to-refresh restarts from page 1; load more appends the next page.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                queryRecommentVideoList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryRecommentVideoList(true);
            }
        });
    }

    /**
     * 推荐视频列表
     *
     * @param refreshBool
     */
    protected void queryRecommentVideoList(final boolean refreshBool) {
        // A refresh resets the filter to only the current video's id, which keeps the video being
        // watched out of its own suggestions; load more reuses the filter unchanged.
        if (refreshBool) {
            tReqBodyVideoRecomment.filterIdList.clear();
            tReqBodyVideoRecomment.filterIdList.add(mVideoCourseInfo.getId());
        }
        // Example: after page 2 has loaded, a load more asks for page 3 with size 10, while a
        // refresh always asks for page 1.
        HttpUtils.getInstance().queryRecommentVideoList(refreshBool ? 1 : pageNum + 1, 10, tReqBodyVideoRecomment,
                new BaseObserver<VideoCourseListBean>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(VideoCourseListBean res) {
                        // pageNum changes only here, on success, so a failed load more is retried
                        // later with the same page number.
                        if (refreshBool) {
                            pageNum = 1;
                            mList.clear();
                            refresh.setNoMoreData(false);
                        } else {
                            pageNum++;
                        }
                        // Page 1 redraws from index 0; later pages start at the old list size.
                        // Example: 10 rows plus a page of 10 gives startPosition 10.
                        if (pageNum == 1) {
                            startPosition = 0;
                        } else {
                            startPosition = mList.size();
                        }
                        if (res != null && res.getList() != null && res.getList().size() > 0) {
                            mList.addAll(res.getList());
                        }
                        // Loading stops when the list is empty, the response is null, or the list
                        // has reached the server total. Example: with a total of 23, the third
                        // page brings the list to 23 and no more data is set.
                        if (mList.size()==0||res == null||mList.size() >= res.getTotal()) {
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        // Page 1 gets a full redraw; later pages notify only the rows inserted
                        // from startPosition onward.
                        if (pageNum == 1) {
                            mListAdapter.notifyDataSetChanged();
                        } else {
                            mListAdapter.notifyItemRangeInserted(startPosition, mList.size() - startPosition);
                        }
                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                        endRefreshList();
                    }
                });

    }

    /**
     * Returns early if the refresh view is not bound; otherwise it finishes both animations after
     * a 1 ms delay.
     */
    public void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Runs on every first-load response, including when a recommended video is chosen, so it
     * scrolls back to the top and resets every section. The comment count and the recommendations
     * come last because their requests need the new course id.
     */
    private void initView() {
        nsv_content.smoothScrollTo(0, 0);
        tv_title.setText(mVideoCourseInfo.getTitle());
        // The avatar is hidden when there is no URL, so the old image is not left in place.
        if (TextUtils.isEmpty(mVideoCourseInfo.getOrgAvatarUrl())) {
            iv_avatar.setVisibility(View.GONE);
        } else {
            iv_avatar.setVisibility(View.VISIBLE);
            APPUtil.onLoadUrlImage(mActivity, iv_avatar, mVideoCourseInfo.getOrgAvatarUrl());
        }
        tv_name.setText(mVideoCourseInfo.getOrgName());
        tv_time.setText(RelativeDateFormat.format(mVideoCourseInfo.getCreateTime()));
        // The favorite icon follows the server's collect flag for this course.
        setShouCangIView(mVideoCourseInfo.isIsCollect());
        initVideoState(mVideoCourseInfo);
        initVideoPlayer();

        setReward();

        queryCommentNum();
        queryRecommentVideoList(true);
        String urlString = mVideoCourseInfo.getVideoUrl();
        if (!TextUtils.isEmpty(urlString)) {
            // URLs ending in .swf or .html only get a toast saying the format is not supported on
            // the phone; the rest of the page has already been set up above.
            if (urlString.endsWith(".swf") || urlString.endsWith(".html")) {
                ToastUtils.showLong(mContext, "手机暂时不支持这个格式，欢迎去电脑端去学习！");
                return;
            }
        }
    }

    /**
     * The countdown ring appears only when the course pays a reward fee greater than 0.
     */
    private void setReward() {
        if (mVideoCourseInfo.getRewardFee() > 0) {
            fl_count_down.setVisibility(View.VISIBLE);
        } else {
            fl_count_down.setVisibility(View.GONE);
        }
        // The card is hidden and its flag cleared first, so a previous course's card never stays
        // on screen. For GOODS the card appears only after the goods request returns.
        showRecommendGoods = false;
        cl_recommend_goods.setVisibility(View.GONE);
        // shopType 1 uses the med store lookup and 2 the mall lookup; any other value leaves the
        // card hidden.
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
     * Only forward moves count. Example: with mProgress at 40000, a call with 20000 after a
     * backward seek is ignored, so the ring never shrinks.
     */
    private void upDataProgress(int total) {
        if (total >= mProgress) {
            mProgress = total;
            progressBar.setProgress(total);
        }
    }

    /**
     * Removes any pending tick before posting, so there is never more than one chain of
     * timeRunnable running at double speed.
     */
    private void startCountDown() {
        mHandler.removeCallbacks(timeRunnable);
        mHandler.post(timeRunnable);
    }

    /**
     * Sets the flag before showing, so progress ticks that arrive while the popup is up do not
     * open a second one. The popup shows the reward amount and is dismissed through mHandler 3000
     * ms later.
     */
    private void showArticleAwardPopup() {
        showArticleAwardPopup = true;
        ArticleAwardPopup mArticleAwardPopup = new ArticleAwardPopup(mActivity);
        mArticleAwardPopup.setTips();
        mArticleAwardPopup.setAwardCoin(StringUtil.getString(mVideoCourseInfo.getRewardFee()));
        mArticleAwardPopup.showPopupWindow();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mArticleAwardPopup.dismiss();
            }
        }, 3000);
    }

    public void loadMallGoodsDetail(String goodId) {
        if (TextUtils.isEmpty(goodId)) {
            return;
        }
        // The id is parsed as an int. picList is comma-separated and its first entry becomes the
        // cover; for "a.jpg,b.jpg" the cover is "a.jpg".
        HttpUtils.getInstance().getGoodsById(Integer.parseInt(goodId), new BaseObserver<ShopRootBean.ListBean>(mActivity) {
            @Override
            protected void onHandleSuccess(ShopRootBean.ListBean bean) {
                if (bean != null) {
                    String[] imgs = bean.getPicList().split(",");
                    showRecommendGoods(bean.getProductName(), imgs[0], "立即购买");
                }
            }
        });
    }

    public void loadMedStoreGoodsDetail(String goodsId) {
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }

        //根据相关属性获取药品详情
        HttpUtils.getInstance().getMedStoreGoodsById(Long.parseLong(goodsId), 1, new BaseObserver<MedGoodsInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(MedGoodsInfo bean) {
                if (bean != null) {
                    showRecommendGoods(bean.getGoodsName(), bean.getCover(), "立即购买");
                }
            }
        });
    }

    private void showRecommendGoods(String goodsName, String goodsCover, String detailText) {
        showRecommendGoods = true;
        // The cover is loaded first. If the name contains one of the store labels used by
        // setReward, a local drawable then replaces it, and the mall icon is also tinted.
        APPUtil.onLoadUrlImage(mActivity, iv_recommend_goods, goodsCover);
        if (goodsName.contains("药优选")) {
            iv_recommend_goods.setImageResource(R.drawable.ic_work_yaoyx);
        } else if (goodsName.contains("商城")) {
            iv_recommend_goods.setImageResource(R.drawable.wode_shangc);
            APPUtil.setImageViewColor(iv_recommend_goods, R.color.main_color);
        }
        cl_recommend_goods.setVisibility(View.VISIBLE);
        tv_recommend_goods.setText(goodsName);
        tv_detail.setText(detailText);
    }

    /**
     * 去商品详情
     */
    public void go2GoodsDetail() {
        // Passes the course's current routing fields to go2Shop; it is reached from the card's
        // detail button.
        go2Shop(mVideoCourseInfo.getForwardType(),
                mVideoCourseInfo.getShopType(),
                mVideoCourseInfo.getGoodsId(),
                mVideoCourseInfo.getUrlName(),
                mVideoCourseInfo.getTypeId());
    }

    private void go2Shop(String forwardType, int shopType, String goodsId, String typeName, String typeId) {
        // The report body uses learningType 2 and the course id. It is filled in while the
        // branches below navigate and is sent at the end.
        ReqBodyRecommendGoods mReqBodyRecommendGoods = new ReqBodyRecommendGoods();
        mReqBodyRecommendGoods.learningType = 2;
        mReqBodyRecommendGoods.learningId = String.valueOf(mVideoCourseInfo.getId());
        mReqBodyRecommendGoods.forwardType = forwardType;
        mReqBodyRecommendGoods.orderType = shopType;

        // For GOODS the med store opens its detail screen with the id parsed as a long, and the
        // mall receives an EventBus event that carries the goods id.
        if ("GOODS".equals(forwardType)) {
            mReqBodyRecommendGoods.goodsId = goodsId;
            if (shopType == 1) {
                MedStoreMedDetailActivity.opan(mActivity, Long.parseLong(goodsId));
            } else if (shopType == 2) {
                APPUtil.post(new EventCenter(C.CODE.SHOPPING_MALL, goodsId));
            }
        } else if ("CATEGORY".equals(forwardType)) {
            if (shopType == 1) {
                // Needs a typeId with at least two comma-separated entries. Otherwise it returns
                // without navigating, and without sending the report below.
                if (TextUtils.isEmpty(typeId) || typeId.split(",").length < 2) return;
                ReqBodyMedList mReqBodyMedList = new ReqBodyMedList();
                String[] mTypeNames = typeName.split(",");
                String[] mTypes = typeId.split(",");
                StringBuffer sb = new StringBuffer();
                // Drops the first id and joins the rest for the report. Example: "0,11,22" becomes
                // "11,22" once the trailing comma is cut off.
                for (int i = 1; i < mTypes.length; i++) {
                    sb.append(mTypes[i]);
                    sb.append(",");
                }
                mReqBodyRecommendGoods.typeId = sb.substring(0, sb.length() - 1);
                // How many names typeName has decides the level used: 4 names gives the third
                // level at index 3, 3 names the second level at index 2, and anything else the
                // first level at index 1. Example: names "all,A,B" with ids "0,11,22" give
                // classifyTwoId 22 and the name "B".
                if (mTypeNames.length == 4) {
                    mReqBodyMedList.classifyThreeId = Long.valueOf(mTypes[3]);
                    mReqBodyMedList.classifyThreeName = mTypeNames[3];
                } else if (mTypeNames.length == 3) {
                    mReqBodyMedList.classifyTwoId = Long.valueOf(mTypes[2]);
                    mReqBodyMedList.classifyTwoName = mTypeNames[2];
                } else {
                    mReqBodyMedList.classifyOneId = Long.valueOf(mTypes[1]);
                    mReqBodyMedList.classifyOneName = mTypeNames[1];
                }
                MedStoreMedListFragment.opanActivity(mActivity, 0, mReqBodyMedList);
            } else if (shopType == 2) {
                // For a mall category the raw typeId is reported unchanged, and navigation is left
                // to whoever handles the posted event.
                mReqBodyRecommendGoods.typeId = typeId;
                APPUtil.post(new EventCenter(C.CODE.SHOPPING_MALL));
            }
        } else if ("ALL".equals(forwardType)) {
            if (shopType == 1) {
                APPUtil.post(new EventCenter(C.CODE.MED_SHOP_MALL));
            } else if (shopType == 2) {
                APPUtil.post(new EventCenter(C.CODE.SHOPPING_MALL));
            }
        }

        // Sent after every branch that did not return early; the response is ignored.
        HttpUtils.getInstance().setRecommendGoodsStatus(mReqBodyRecommendGoods, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String data) {
            }
        });
    }

    private void initVideoPlayer() {
        // The player's back button closes the whole screen.
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置旋转
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        orientationUtils = new OrientationUtils(this, detailPlayer);

        orientationUtils.setEnable(false);

        //设置全屏按键功能
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to a transparent status bar before rotating and going fullscreen;
                // onQuitFullscreen and onBackPressed restore the white bar.
                initImmersionBar(false);
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(VideoStudyDetail2Activity.this, true, true);
            }
        });

    }

    public void getVideoCourseInfo(String vid, boolean firstReq) {
        if (firstReq) {
            // Only first loads show the dialog; refreshes after payment run without it.
            loadingDialog.show();
        }
        HttpUtils.getInstance().getVideoCourseInfo(vid, new BaseObserver<VideoCourseInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(VideoCourseInfo bean) {
                // A null course gives a toast and closes the screen, and this happens even on a
                // refresh after payment.
                if (bean == null) {
                    ToastUtils.showLong(mContext, "视频不见了");
                    finish();
                    return;
                }
                mVideoCourseInfo = bean;
                // A first load rebuilds the whole page; a refresh updates only the price labels.
                // Both then reset the player with the course-level URL and pass the episode list
                // and the course on to the popups.
                if (firstReq) {
                    initView();
                } else {
                    initVideoState(mVideoCourseInfo);
                }
                initVideo(mVideoCourseInfo.getVideoUrl(), mVideoCourseInfo.getTitle());
                mCourseBottomPopup.setVideoCourseList(mVideoCourseInfo.getTvideoLists());
                mCourseCommentBottomPopup.setShowView(refresh);
                mCourseCommentBottomPopup.setmVideoCourseInfo(mVideoCourseInfo);
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // Dismisses the dialog only if this call showed it.
                if (firstReq) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Blocks run in order and later ones override earlier ones. The final priority is purchased,
     * then isCharge 3, then whitelist, then unpaid charged course, then the free or VIP-free
     * labels.
     */
    public void initVideoState(VideoCourseInfo mVideoCourseInfo) {
        new StringBuffer("￥").append(mVideoCourseInfo.getVideoPrice()).append("/").append(mVideoCourseInfo.getVideoCount()).append("节课");
        // isCharge 0 or 1 starts from the free label. For 1, users without member info instead get
        // the trial, VIP and price views. Members keep the label but with price text, and its
        // visibility is not changed here.
        if (mVideoCourseInfo.getIsCharge() <= 1) {
            videoState.setText("免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            if (mVideoCourseInfo.getIsCharge() == 1) {
                if (UserDataUtils.getInstance().getMemberInfo() == null) {
                    videoState.setVisibility(View.GONE);
                    tryLook.setVisibility(View.VISIBLE);
                    iv_vip.setVisibility(View.VISIBLE);
                    payVideo.setVisibility(View.VISIBLE);
                    StringBuffer sb = new StringBuffer();
                    sb.append("原价")
                            .append(mVideoCourseInfo.getVideoPrice() % 1 == 0 ? String.valueOf((int) mVideoCourseInfo.getVideoPrice()) : String.valueOf(mVideoCourseInfo.getVideoPrice()))
                            .append("元").append(" VIP免费");
                    payVideo.setText(sb);
                } else {
                    videoState.setText("原价" + mVideoCourseInfo.getVideoPrice() + "元  VIP免费");
                }
            }
        }
        // Charge levels above 1 that are not purchased hide the label and show the trial, VIP and
        // price views.
        if (mVideoCourseInfo.getIsCharge() > 1 && mVideoCourseInfo.getIsPay() != 1) {
            videoState.setVisibility(View.GONE);
            tryLook.setVisibility(View.VISIBLE);
            iv_vip.setVisibility(View.VISIBLE);
            payVideo.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append("原价")
                    .append(mVideoCourseInfo.getVideoPrice() % 1 == 0 ? String.valueOf((int) mVideoCourseInfo.getVideoPrice()) : String.valueOf(mVideoCourseInfo.getVideoPrice()))
                    .append("元");
            // Users without member info see a fixed VIP discount hint; members see the VIP price,
            // formatted the same way as the full price.
            if (UserDataUtils.getInstance().getMemberInfo() == null) {
                sb.append(" VIP 5折起");
            } else {
                sb.append(" VIP");
                sb.append(mVideoCourseInfo.getVideoVipPrice() % 1 == 0 ? String.valueOf((int) mVideoCourseInfo.getVideoVipPrice()) : String.valueOf(mVideoCourseInfo.getVideoVipPrice()));
                sb.append("元");
            }
            payVideo.setText(sb);
        }
        // Whitelisted entry forces the free label and hides the purchase views; a purchased course
        // can still override this below.
        if (isWhiteListForLive) {
            videoState.setText("免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }
        // isCharge 3 shows the reward label when the reward fee is positive and the free label
        // otherwise.
        if (mVideoCourseInfo.getIsCharge() == 3) {
            videoState.setText(mVideoCourseInfo.getRewardFee() > 0 ? "观看视频可获得奖励" : "免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }
        // Runs last, so a purchased course always ends with the purchased label, made visible
        // again even if an earlier branch hid it.
        if (mVideoCourseInfo.getIsPay() == 1) {
            videoState.setVisibility(View.VISIBLE);
            videoState.setText("已购买");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }
    }

    public void initVideoState(VideoInfo mVideoCourseInfo) {
        // Applies to a single episode. It clears the play-count, reward-popup and reward-target
        // state, so the new episode reports once and re-reads its own duration. It then stores the
        // episode in playVideoInfo, which the progress listener reads, and starts playing the
        // episode URL at once with caching on.
        isAddVideoPalyCount = false;
        showArticleAwardPopup = false;
        playVideoInfo = mVideoCourseInfo;
        maxProgress = 0;
        detailPlayer.setUp(mVideoCourseInfo.getVideoUrl(), true, "");
        detailPlayer.getTitleTextView().setText("");
        detailPlayer.startPlayLogic();
        if (mVideoCourseInfo.getIsCharge() <= 1) {
            videoState.setText("免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
            if (mVideoCourseInfo.getIsCharge() == 1) {
                if (UserDataUtils.getInstance().getMemberInfo() == null) {
                    videoState.setVisibility(View.GONE);
                    iv_vip.setVisibility(View.VISIBLE);
                    tryLook.setVisibility(View.VISIBLE);
                    payVideo.setVisibility(View.VISIBLE);
                    StringBuffer sb = new StringBuffer();
                    sb.append("原价")
                            .append(mVideoCourseInfo.getVideoPrice() % 1 == 0 ? String.valueOf((int) mVideoCourseInfo.getVideoPrice()) : String.valueOf(mVideoCourseInfo.getVideoPrice()))
                            .append("元").append(" VIP免费");
                    payVideo.setText(sb);
                    // Episodes add one more check: an isCharge 1 episode priced 0 or less goes
                    // back to the free label, even for users without member info.
                    if (mVideoCourseInfo.getVideoPrice() <= 0) {
                        videoState.setVisibility(View.VISIBLE);
                        videoState.setText("免费");
                        tryLook.setVisibility(View.GONE);
                        iv_vip.setVisibility(View.GONE);
                        payVideo.setVisibility(View.GONE);
                    }
                } else {
                    videoState.setText("原价" + mVideoCourseInfo.getVideoPrice() + "元  VIP免费");
                }
            }
        }
        if (mVideoCourseInfo.getIsCharge() > 1 && mVideoCourseInfo.getIsPay() != 1) {
            videoState.setVisibility(View.GONE);
            tryLook.setVisibility(View.VISIBLE);
            iv_vip.setVisibility(View.VISIBLE);
            payVideo.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append("原价")
                    .append(mVideoCourseInfo.getVideoPrice() % 1 == 0 ? String.valueOf((int) mVideoCourseInfo.getVideoPrice()) : String.valueOf(mVideoCourseInfo.getVideoPrice()))
                    .append("元");
            if (UserDataUtils.getInstance().getMemberInfo() == null) {
                sb.append(" VIP 5折起");
            } else {
                sb.append(" VIP");
                sb.append(mVideoCourseInfo.getVideoVipPrice() % 1 == 0 ? String.valueOf((int) mVideoCourseInfo.getVideoVipPrice()) : String.valueOf(mVideoCourseInfo.getVideoVipPrice()));
                sb.append("元");
            }
            payVideo.setText(sb);
        }
        if (isWhiteListForLive) {
            videoState.setText("免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }
        if (mVideoCourseInfo.getIsCharge() == 3) {
            videoState.setText(mVideoCourseInfo.getRewardFee() > 0 ? "观看视频可获得奖励" : "免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }
        if (mVideoCourseInfo.getIsPay() == 1) {
            videoState.setVisibility(View.VISIBLE);
            videoState.setText("已购买");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }
    }


    private void initVideo(String urlString, String title) {
        TextUtils.isEmpty(urlString);
        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.color.base_969696);
        APPUtil.onLoadUrlImage(mContext, imageView, mVideoCourseInfo.getThumb());

        gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setFullHideActionBar(true)
                .setFullHideStatusBar(true)
                .setNeedLockFull(true)
                .setUrl(urlString)
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {

                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        APPUtil.i("lll", "progress=" + progress + " secProgress=" + secProgress + " currentPosition=" + currentPosition + " duration=" + duration);
                        // Called on every tick; only the first call per episode sends a request.
                        addVideoPlayCount();
                        //奖励相关
                        if (mVideoCourseInfo.getRewardFee() > 0) {
                            if (maxProgress == 0) {
                                maxProgress = duration;
                                progressBar.setProgressMax(maxProgress);
                            }
                            upDataProgress(currentPosition);
                            if (!showArticleAwardPopup && mProgress >= maxProgress - 3000) {
                                showArticleAwardPopup();
                            }
                        }
                        // In effect the trial limit applies, unless whitelisted or isCharge is 3,
                        // when an episode with isCharge above 1 is not purchased, or when an
                        // isCharge 1 episode is not purchased and there is no member info.
                        if (!isWhiteListForLive && playVideoInfo.getIsCharge() != 3
                                && (playVideoInfo.getIsCharge() > 1 && playVideoInfo.getIsPay() == 0 ||
                                (playVideoInfo.getIsCharge() == 1 && playVideoInfo.getIsPay() != 1 && UserDataUtils.getInstance().getMemberInfo() == null) ||
                                (playVideoInfo.getIsCharge() > 1 && playVideoInfo.getIsPay() != 1) ||
                                (playVideoInfo.getIsCharge() > 1 && playVideoInfo.getVideoVipPrice() == 0 && playVideoInfo.getIsPay() != 1 && UserDataUtils.getInstance().getMemberInfo() == null))) {
                            // Videos longer than 900000 get a fixed limit of 300000; shorter ones
                            // get one fifth, so 600000 pauses after 120000. The check runs on
                            // every tick, so resuming past the limit pauses playback again.
                            if (duration > 900000) {
                                if (currentPosition > 300000) {
                                    ToastUtils.showShort(mContext, " 试看时间已到，请购买后继续观看完整视频！");
                                    GSYVideoManager.onPause();
                                }
                            } else {
                                if (currentPosition > duration / 5) {
                                    ToastUtils.showShort(mContext, " 试看时间已到，请购买后继续观看完整视频！");
                                    GSYVideoManager.onPause();
                                }
                            }
                        } else {
                            // When no limit applies, the state label is hidden once progress is
                            // reported.
                            videoState.setVisibility(View.GONE);
                        }
                    }
                })
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving fullscreen returns to portrait and restores the white status
                        // bar.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                            initImmersionBar(true);
                        }
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        // Starting playback hides the price label that sits over the player area.
                        videoState.setVisibility(View.GONE);
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking the screen turns off automatic rotation, and unlocking turns it back on;
                // onConfigurationChanged below depends on this.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(detailPlayer);
    }

    @OnClick({R.id.ll_shoucang, R.id.ll_catalogue, R.id.ll_comment,R.id.tv_detail, R.id.tv_pay_video})
    public void onViewClicked(View view) {
        // tv_pay_video opens the purchase popup for the current episode (isAll false). Any id not
        // listed here throws IllegalStateException.
        switch (view.getId()) {
            case R.id.ll_shoucang:
                onShouCangClicked();
                break;
            case R.id.tv_pay_video:
                showBuyCourseBottomPopup(false);
                break;
            case R.id.tv_detail:
                go2GoodsDetail();
                break;
            case R.id.ll_catalogue:
                showCourseBottomPopup();
                break;
            case R.id.ll_comment:
                showCourseCommentBottomPopup();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    private void initCourseBottomPopup() {
        // Created only once; init calls it before any course response so the response handler can
        // use it.
        if (mCourseBottomPopup == null) {
            mCourseBottomPopup = new CourseBottomPopup(mContext);
        }
    }

    private void showCourseBottomPopup() {
        // Until the first course response arrives, tapping only shows a toast.
        if (mVideoCourseInfo == null) {
            ToastUtils.showShort(mContext, "请稍等");
            return;
        }
        mCourseBottomPopup.showPopupWindow();
    }

    private void initCourseCommentBottomPopup() {
        if (mCourseCommentBottomPopup == null) {
            mCourseCommentBottomPopup = new CourseCommentBottomPopup(mContext);
        }
    }

    /**
     * Same guard as the episode popup: nothing opens until a course has loaded.
     */
    private void showCourseCommentBottomPopup() {
        if (mVideoCourseInfo == null) {
            ToastUtils.showShort(mContext, "请稍等");
            return;
        }
        mCourseCommentBottomPopup.showPopupWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Marks that a pay event arrived, which stops onResume from showing the failure toast.
        // Only a popup that started a payment reacts, and it clears its flag so a repeated event
        // is ignored. Success reloads the course.
        if (mBuyCourseBottomPopup == null) {
            return;
        }
        mBuyCourseBottomPopup.setmEventComed(true);
        if (mBuyCourseBottomPopup.ismIsPay()) {
            mBuyCourseBottomPopup.setmIsPay(false);
            if (event.isSuccess()) {
                ToastUtils.showShort(mContext, "支付成功！");
                refreshShopPage();
            } else {
                ToastUtils.showShort(mContext, "支付失败请重试！");
            }
        }
    }

    public void refreshShopPage() {
        // Dismisses the popup, then reloads the course 300 ms later on the application handler
        // with firstReq false, so only the labels and the player are reset.
        mBuyCourseBottomPopup.dismiss();
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getVideoCourseInfo(mVideoCourseInfo.getId(), false);
            }
        }, 300);
    }

    /**
     * 付费成功后只刷新当前播放视频的状态
     */
    private void refreshVideoItem() {
        // Marks the current episode as purchased locally, without a request. initVideoState then
        // restarts it through setUp and startPlayLogic and updates the labels, and the manager is
        // resumed.
        playVideoInfo.setIsPay(1);
        initVideoState(playVideoInfo);
        GSYVideoManager.onResume();
    }

    private void onShouCangClicked() {
        if (mVideoCourseInfo == null) {
            return;
        }
        // Toggles based on the local collect flag. The flag, like count and icon change only when
        // the server answers "true", but the collect event is posted after any successful
        // response.
        if (!mVideoCourseInfo.isIsCollect()) {
            HttpUtils.getInstance().addCollect(
                    new ReqBodyCollect("" + UserDataUtils.getInstance().getUserInfo().getId(), UserDataUtils.getInstance().getUserInfo().getUserName(),
                            "" + mVideoCourseInfo.getId(), mVideoCourseInfo.getTitle(), "2"),
                    new BaseObserver<String>(mActivity) {
                        @Override
                        protected void onHandleSuccess(String aBoolean) {
                            if ("true".equals(aBoolean)) {
                                mVideoCourseInfo.setIsCollect(true);
                                setShouCangTextView(true);
                                setShouCangIView(mVideoCourseInfo.isIsCollect());
                            }
                            APPUtil.post(new EventCenter(C.CODE.COLLECT_SUCCESS));
                        }
                    }
            );
        } else {
            HttpUtils.getInstance().delCollect(mVideoCourseInfo.getId(), UserDataUtils.getInstance().getUserInfo().getId(),
                    new BaseObserver<String>(mActivity) {
                        @Override
                        protected void onHandleSuccess(String aBoolean) {
                            if ("true".equals(aBoolean)) {
                                mVideoCourseInfo.setIsCollect(false);
                                setShouCangTextView(false);
                                setShouCangIView(mVideoCourseInfo.isIsCollect());
                            }
                            APPUtil.post(new EventCenter(C.CODE.COLLECT_SUCCESS));
                        }
                    }
            );
        }
    }

    /**
     * 查询评论条数
     */
    protected void queryCommentNum() {
        // Asks for page 1 with size 1, because only the total is used for the comment count.
        HttpUtils.getInstance().queryCommentList(1, 1, mVideoCourseInfo.getId(), new ReqBodyVideoComment("" + mVideoCourseInfo.getId()),
                new BaseObserver<CommentBean>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(CommentBean resList) {
                        if (resList != null && resList.getList() != null) {
                            tv_comment.setText("" + resList.getTotal());
                        }
                    }
                });
    }

    private void shareToWeiXin() {
        if (mVideoCourseInfo == null) return;
        // The synopsis HTML becomes plain text; when that text is empty, a fixed recommendation
        // sentence is shared instead.
        String text = String.valueOf(Html.fromHtml(mVideoCourseInfo.getSynopsis()));
        ShareUtils.share(mActivity, "http://learning.example/", mVideoCourseInfo.getTitle()
                , TextUtils.isEmpty(text) ? "这里的视频，老师优秀，制作用心，强烈推荐！" : text, R.drawable.icon_share, Config.SHARE_DISPLAYS, new UMShareListener() {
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

    public void showBuyCourseBottomPopup(View view) {
        if (!TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            showBuyCourseBottomPopup(true);
        } else {
            com.lanvilix.veldara.utils.ToastUtils.showShort(mActivity, "暂不支持手机支付，请打开PC版付款!");
        }
    }

    private void showBuyCourseBottomPopup(boolean isAll) {
        // A purchase needs a loaded course. The popup is built with the course available at the
        // first call and reused afterward; isAll true clears its video info so the whole course is
        // sold, while false passes the current episode. initData runs before every show.
        if (mVideoCourseInfo == null) return;
        if (mBuyCourseBottomPopup == null) {
            mBuyCourseBottomPopup = new BuyCourseBottomPopup(mContext, mVideoCourseInfo);
        }
        if (isAll) {
            mBuyCourseBottomPopup.setmVideoInfo(null);
        } else {
            mBuyCourseBottomPopup.setmVideoInfo(playVideoInfo);
        }
        mBuyCourseBottomPopup.initData();
        mBuyCourseBottomPopup.showPopupWindow();
    }

    /**
     * 初始化 评论窗口
     */
    private PopupWindow pwpl;
    /**
     * pwpl, editText and sendIv are built once in initePopwindow and reused for both comments and
     * replies.
     */
    private EditText editText;
    private TextView sendIv;

    private void initePopwindow() {
        View v1 = LayoutInflater.from(mContext).inflate(R.layout.activity_add_edit_text, null);
        // The comment input popup spans the screen width and wraps its height.
        pwpl = new PopupWindow(v1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editText = pwpl.getContentView().findViewById(R.id.circleEt);
        sendIv = pwpl.getContentView().findViewById(R.id.sendIv);
        sendIv.setOnClickListener(this);
        // Focusable so the EditText can receive keyboard input; the background drawable lets
        // outside touches and back dismiss it.
        pwpl.setFocusable(true);
        pwpl.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 打开评论窗口
     */
    private void openpwpl() {
        if (tv_comment != null) {
            // Showing is posted to tv_comment and runs only while the activity is not finishing
            // and the anchor has a window token; showing a PopupWindow without one fails.
            tv_comment.post(new Runnable() {
                @Override
                public void run() {
                    if (mContext != null && !((AppCompatActivity) mContext).isFinishing()
                            && tv_comment != null && tv_comment.getWindowToken() != null
                            && tv_comment.getRootView() != null) {
                        pwpl.showAtLocation(tv_comment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            });
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The keyboard opens 300 ms after the focus request, giving the posted popup time to
        // appear.
        mHandler.postDelayed(() -> CommonUtils.showSoftInput(mActivity, editText), 300);
    }

    /**
     * 关闭评论窗口
     */
    private void closePwpl() {
        // Does nothing if the popup is not showing, so the keyboard-close callback can call it
        // every time.
        if (pwpl != null && pwpl.isShowing()) {
            pwpl.dismiss();
        }
    }

    public void setShouCangTextView(boolean isSelect) {
        // Adjusts only the local like count by one; no request is made here.
        if (isSelect) {
            mVideoCourseInfo.setLikeNum(mVideoCourseInfo.getLikeNum() + 1);
        } else {
            mVideoCourseInfo.setLikeNum(mVideoCourseInfo.getLikeNum() - 1);
        }
    }

    public void setShouCangIView(boolean isSelect) {
        if (isSelect) {
            iv_shoucang.setImageResource(R.drawable.xuexizx_mul_shouced);
        } else {
            iv_shoucang.setImageResource(R.drawable.xuexizx_mul_shouc);
        }
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
            initImmersionBar(true);
        }
        // The portrait and status bar are restored first; if the player was fullscreen,
        // backFromWindowFull handles back and the screen stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    private void initImmersionBar(boolean isVisible) {
        // true gives the normal white bar with dark icons; false gives the transparent bar used in
        // fullscreen.
        if (isVisible) {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the bar helper that initImmersionBar reuses, then applies the normal white bar.
        mImmersionBar = ImmersionBar.with(this);
        initImmersionBar(true);
    }

    @Override
    protected void onResume() {
        // Resumes the player and manager before the base class call.
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        GSYVideoManager.onResume();
        super.onResume();
        UMengUtil.onPageStart(mContext, "ModuleStudyDetail");
        isPause = false;
        // Returning with a payment started but no pay event received shows the payment failure
        // toast.
        if (mBuyCourseBottomPopup != null && !mBuyCourseBottomPopup.ismEventComed() && mBuyCourseBottomPopup.ismIsPay()) {
            ToastUtils.showShort(mActivity, R.string.pay_failed);
        }
    }

    @Override
    protected void onPause() {
        // Pauses playback whenever the screen leaves the foreground.
        GSYVideoManager.onPause();
        super.onPause();
        UMengUtil.onPageEnd(mContext, "ModuleStudyDetail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The current player is released only if it was ever prepared; the orientation listener is
        // removed, and then all videos are released.
        if (isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                // tv_comment starts a top-level comment; mode 0 tells sendComment to add a
                // comment, not a reply.
                isCommnet = 0;
                openpwpl();
                break;
            case R.id.sendIv:
                sendComment();
                break;
        }
    }

    private void sendComment() {
        // Trimmed empty input gives a toast and keeps the popup open.
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong(mContext, "评论内容不能为空...");
            return;
        } else {
            String text = CommonUtils.stringFilter(content);
            // Mode 0 posts a comment on the course and then refreshes the count. Any other mode
            // replies to replyCommentId, and the count is left as it is.
            if (isCommnet == 0) {
                if (mVideoCourseInfo == null) return;
                HttpUtils.getInstance().addComment(new ReqBodyAddComment(text, "" + UserDataUtils.getInstance()
                        .getUserInfo().getId(), UserDataUtils.getInstance().getUserInfo().getUserName(), " ", mVideoCourseInfo.getId()),
                        new BaseObserver<String>((Activity) mContext) {
                            @Override
                            protected void onHandleSuccess(String aBoolean) {
                                ToastUtils.showLong(mContext, "true".equals(aBoolean) ? "评论成功！" : "评论失败！");
                                queryCommentNum();
                            }
                        });
            } else {
                HttpUtils.getInstance().addReply(new ReqBodyAddReply(replyCommentId, text, "" + UserDataUtils.getInstance()
                                .getUserInfo().getId(), UserDataUtils.getInstance().getUserInfo().getUserName(), " ", "0", ""),
                        new BaseObserver<String>((Activity) mContext) {
                            @Override
                            protected void onHandleSuccess(String aBoolean) {
                                ToastUtils.showLong(mContext, "true".equals(aBoolean) ? "评论成功！" : "评论失败！");
                            }
                        });
            }
            // The input is cleared and the popup closed right after the request is sent, before
            // any response comes back.
            editText.getText().clear();
            closePwpl();
        }
    }

    /**
     * Set from the event position of a STUDY_SHOW_COMMENT event; onClick sets it back to 0.
     */
    private int isCommnet = 0;// 0评论1回复
    /**
     * The comment being replied to, taken from that same event's data.
     */
    private String replyCommentId = "";

    /**
     * No thread mode is given, so EventBus delivers on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            // Comment requests open the input in the given mode. Episode payment marks the episode
            // as purchased, episode selection plays it, and a posted comment refreshes the count.
            // Course purchase reloads the course.
            if (event.getEventCode() == C.CODE.STUDY_SHOW_COMMENT) {
                isCommnet = event.getEventPosition();
                replyCommentId = (String) event.getData();
                openpwpl();
            } else if (event.getEventCode() == C.CODE.VIDEO_ORDER_PAY_SUCCESS) {
                refreshVideoItem();
            } else if (event.getEventCode() == C.CODE.VIDEO_SELECT_PLAY) {
                //视频请求回来
                initVideoState((VideoInfo) event.getData());
            } else if (event.getEventCode() == C.CODE.VIDEO_COMMENT_SUCCESS) {
                queryCommentNum();
            } else if (event.getEventCode() == C.CODE.VIDEO_V_PAY_SUCCESS) {
                ToastUtils.showShort(mContext, "购买成功！");
                refreshShopPage();
            }
        }
    }

    /**
     * The episode currently playing; it stays null until an episode-level initVideoState runs.
     */
    VideoInfo playVideoInfo;
    /**
     * True once a play-count report has been sent, or is being sent, for the current episode.
     */
    private boolean isAddVideoPalyCount = false;

    /**
     * 添加片段播放次数
     */
    public void addVideoPlayCount() {
        // The flag is set before the request, so ticks that arrive while it is in flight send
        // nothing. An error clears the flag, and the next progress tick tries again.
        if (!isAddVideoPalyCount) {
            isAddVideoPalyCount = true;
        } else {
            return;
        }
        if (playVideoInfo == null) return;
        HttpUtils.getInstance().addVideoPlayCount(playVideoInfo.getId(), new BaseObserver<String>(mActivity) {
            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                isAddVideoPalyCount = false;
            }

            @Override
            protected void onHandleSuccess(String data) {
            }
        });
    }
}
