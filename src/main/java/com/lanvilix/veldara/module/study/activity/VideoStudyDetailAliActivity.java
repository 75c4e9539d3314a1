/*
 * Runs the detail screen for one video course: it loads the course by id, shows its header, price
 * and purchase state, plays the chosen lesson in the Aliyun VOD player view, and pages in
 * recommended courses below. A successful getVideoCourseInfo replaces mVideoCourseInfo, and
 * initView then rebuilds the header, reward ring, recommended-goods card, comment count and first
 * recommendation page. Lesson choices arrive as a VIDEO_SELECT_PLAY EventCenter event, and
 * initVideoState(VideoInfo) turns the lesson into a URL or vid source. Position callbacks then
 * count the play, drive the reward ring and pause trial viewers. Source type and credentials live
 * in the static GlobalPlayerConfig, so every source switch rewrites that shared state before
 * building a player source object.
 */
package com.lanvilix.veldara.module.study.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.common.utils.DateUtil;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.VidPlayerConfigGen;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.listener.OnPositionListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.playlist.AlivcVideoInfo;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.util.TimeFormater;
import com.aliyun.player.alivcplayerexpand.util.VidStsUtil;
import com.aliyun.player.alivcplayerexpand.view.choice.AlivcShowMoreDialog;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.gesturedialog.BrightnessDialog;
import com.aliyun.player.alivcplayerexpand.view.more.AliyunShowMoreValue;
import com.aliyun.player.alivcplayerexpand.view.more.ShowMoreView;
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.aliyunplayerbase.bean.AliyunMps;
import com.aliyun.player.aliyunplayerbase.bean.AliyunPlayAuth;
import com.aliyun.player.aliyunplayerbase.bean.AliyunSts;
import com.aliyun.player.aliyunplayerbase.net.GetAuthInformation;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.util.ScreenUtils;
import com.aliyun.player.aliyunplayerbase.view.tipsview.ErrorInfo;
import com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener;
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.Definition;
import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.aliyun.svideo.common.utils.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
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
import com.lanvilix.veldara.module.study.bean.AliyunVideoBean;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoStudyDetailAliActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag for the player config, credential check and SEI log lines in this class.
     */
    private static final String TAG = "Aliyun";
    /**
     * The player view bound by ButterKnife; onDestroy destroys it and sets it to null, which is
     * why several callbacks test it for null before use.
     */
    @BindView(R.id.video_view)
    AliyunVodPlayerView mAliyunVodPlayerView;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    @BindView(R.id.iv_shoucang)
    ImageView iv_shoucang;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_video_state)
    TextView videoState;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.tv_pay_video)
    TextView payVideo;
    @BindView(R.id.tv_try_look)
    TextView tryLook;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;

    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.cl_recommend_goods)
    CardView cl_recommend_goods;
    @BindView(R.id.tv_recommend_goods)
    TextView tv_recommend_goods;
    @BindView(R.id.iv_recommend_goods)
    ImageView iv_recommend_goods;
    /**
     * Course currently shown. It stays null until the first course response arrives, unless the
     * parcel variant of opan set it in init, so the popup handlers check it before opening
     * anything.
     */
    private VideoCourseInfo mVideoCourseInfo;
    /**
     * Lesson currently loaded into the player, set only by initVideoState(VideoInfo); the position
     * callback reads its charge and pay fields on every tick.
     */
    VideoInfo playVideoInfo;
    /**
     * Lesson id taken from the intent, 0 when absent; handed to the lesson popup so it can mark
     * that lesson, and reset to 0 when a recommended course is opened.
     */
    long firstPlayVideoId = 0;
    @BindView(R.id.nsv_content)
    NestedScrollView nsv_content;
    /**
     * Backing list of the recommended-course adapter; a refresh clears it and a load-more appends
     * to it.
     */
    private List<VideoCourseInfo> mList = new ArrayList<>();
    private BaseAdapter mListAdapter;


    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Last recommendation page loaded successfully; it only advances in the success callback, so a
     * failed load-more asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Index where the newest page's items begin in mList, used for the range insert notification.
     */
    private int startPosition = 0;
    @BindView(R.id.rv_recommend)
    RecyclerView rv_recommend;

    CourseBottomPopup mCourseBottomPopup;
    CourseCommentBottomPopup mCourseCommentBottomPopup;
    MaterialDialog loadingDialog;

    BuyCourseBottomPopup mBuyCourseBottomPopup;
    /**
     * Reused request body for every recommendation page; each refresh resets its filterIdList to
     * hold only the current course id.
     */
    ReqBodyVideoRecomment tReqBodyVideoRecomment = new ReqBodyVideoRecomment();

    @BindView(R.id.fl_count_down)
    FrameLayout fl_count_down;
    @BindView(R.id.cpb_time)
    CircularProgressBar progressBar;
    /**
     * maxProgress is the lesson duration in milliseconds captured from the first position
     * callback; it is reset to 0 whenever a new source is set so the next lesson captures its own
     * duration.
     */
    int timeProgress = 0;
    int maxProgress = 0;
    /**
     * Timer step for the reward ring: each run adds 1 to timeProgress and reposts itself 250 ms
     * later until timeProgress equals maxProgress, when it asks for the reward and stops
     * reposting. startCountDown is the only place that posts it.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            timeProgress = timeProgress + 1;
            if (timeProgress == maxProgress) {
                showArticleAwardPopup();
                return;
            }
            upDataProgress(timeProgress);
            mHandler.postDelayed(this, 250);
        }
    };
    /**
     * Highest value drawn on the reward ring so far; upDataProgress never lowers it, so seeking
     * backwards does not rewind the ring.
     */
    int mProgress = 0;
    /**
     * Guard so the reward is requested at most once per lesson; set before the request goes out
     * and cleared by setReward and initVideoState(VideoInfo).
     */
    private boolean showArticleAwardPopup = false;
    /**
     * True while the recommended-goods card is in use; the keyboard, orientation and screen-mode
     * handlers read it to hide the card for a while and bring it back.
     */
    private boolean showRecommendGoods = false;
    private boolean mNeedOnlyFullScreen = true;
    /**
     * Set by onError for one server error code and cleared after a successful STS retry.
     */
    private boolean mIsTimeExpired = false;
    private boolean inRequest;

    /**
     * 当前播放列表位置
     */
    private int currentVidItemPosition;

    private AlivcShowMoreDialog showMoreDialog;
    private String mLocalVideoPath;
    private String mCurrentVideoId;
    private OrientationUtils orientationUtils;

    private TextView sendIv;
    private EditText editText;
    private PopupWindow pwpl;
    private boolean isPlay;
    private boolean isPause;

    //0：视频评论  1：回复评论
    private int isCommnet = 0;
    private String replyCommentId = "";//回复评论id
    /**
     * Read from the intent; when true both initVideoState variants show the lesson as free and the
     * position handler applies no trial limit.
     */
    boolean isWhiteListForLive;

    /**
     * Makes addVideoPlayCount send one request per lesson; reset per lesson, and also reset when
     * the request fails so a later position callback tries again.
     */
    private boolean isAddVideoPalyCount = false;

    /**
     * Clears the static vid and URL and sets the play type to AUTH before any check, because
     * GlobalPlayerConfig is shared static state that an earlier player screen may have left set.
     * Logged-out users go to the login screen instead; a null course shows a toast and opens
     * nothing. The course travels as the parcelable extra "VideoListBean", which init reads when
     * no courseId extra is present.
     */
    public static void opan(Activity mContext, VideoCourseInfo mVideoListBean) {
        GlobalPlayerConfig.mVid = "";
        GlobalPlayerConfig.mUrlPath = "";
        GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.AUTH;

        if (!UserDataUtils.getInstance().isLogin()) {
            ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(mContext);
            return;
        }

        if (null != mVideoListBean && null != mContext) {
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("VideoListBean", mVideoListBean);

            Intent mIntent = new Intent(mContext, VideoStudyDetailAliActivity.class);
            mIntent.putExtras(mBundle);
            mContext.startActivity(mIntent);
        } else {
            ToastUtils.showLong(SampleApplication.getIntance(), "视频已下架，无法观看！");
        }
    }

    /**
     * Opens the screen by course id; an empty id or null context does nothing. Unlike the parcel
     * variant it neither checks login nor resets GlobalPlayerConfig.
     */
    public static void opan(Activity mContext, String courseId, boolean isWhiteListForLive) {
        if (!TextUtils.isEmpty(courseId) && null != mContext) {
            Intent mIntent = new Intent(mContext, VideoStudyDetailAliActivity.class);
            mIntent.putExtra("courseId", courseId);
            mIntent.putExtra("isWhiteListForLive", isWhiteListForLive);
            mContext.startActivity(mIntent);
        }
    }

    /**
     * Same as the id variant but also passes videoId, which init stores in firstPlayVideoId so the
     * lesson popup can mark that lesson.
     */
    public static void opan(Activity mContext, String courseId, long videoId, boolean isWhiteListForLive) {
        if (!TextUtils.isEmpty(courseId) && null != mContext) {
            Intent mIntent = new Intent(mContext, VideoStudyDetailAliActivity.class);
            mIntent.putExtra("courseId", courseId);
            mIntent.putExtra("videoId", videoId);
            mIntent.putExtra("isWhiteListForLive", isWhiteListForLive);
            mContext.startActivity(mIntent);
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_study_live_ali_detail;
    }

    @Override
    protected boolean onImmersionBar() {
        return false;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void init() {
        firstPlayVideoId = getIntent().getLongExtra("videoId", 0);
        String courseId = getIntent().getStringExtra("courseId");
        isWhiteListForLive = getIntent().getBooleanExtra("isWhiteListForLive", false);
        loadingDialog = APPUtil.getLoadingDialog(mActivity, "请稍等", "加载中...");

        initVideoPlayer();
        if (!TextUtils.isEmpty(courseId)) {
            getVideoCourseInfo(courseId, true);
        } else {
            // Parcel fallback: getExtras() is only non-null when the parcel variant of opan
            // started this screen. The course is fetched again by its id, and the response
            // replaces this parcel object.
            mVideoCourseInfo = getIntent().getExtras().getParcelable("VideoListBean");
            getVideoCourseInfo(mVideoCourseInfo.getId(), true);
        }
        initePopwindow();
        initCourseBottomPopup();
        initCourseCommentBottomPopup();
        initRecyclerView();

        // While the soft keyboard is open the goods card is hidden so it does not sit over the
        // comment input; closing the keyboard brings the card back and also dismisses the comment
        // popup, so dropping the keyboard cancels comment entry.
        KeyboardWatcher.with(mActivity)
                .setListener(new KeyboardWatcher.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                        if (showRecommendGoods) {
                            showRecommendGoodsView(false);
                        }
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        if (showRecommendGoods) {
                            showRecommendGoodsView(true);
                        }
                        closePwpl();
                    }
                });
    }

    private void initRecyclerView() {
        // Rows are recycled, so each bind first resets the thumbnail to a plain color and blanks
        // every text; without this, a course with no thumbnail would show the image of the row
        // that used this view before.
        mListAdapter = new BaseAdapter<VideoCourseInfo, BaseViewHolder>(R.layout.item_mul_news_video, mList) {
            @Override
            protected void convert(BaseViewHolder helper, VideoCourseInfo info) {
                ImageView view = helper.getView(R.id.iv_video_thumb1);
                view.setImageResource(R.color.gray_white);
                helper.setVisible(R.id.tv_video_share, false)
                        .setText(R.id.tv_video_title, "")
                        .setText(R.id.tv_video_author, "")
                        .setText(R.id.tv_video_time, "")
                        .setText(R.id.tv_video_common, "");
                if (!TextUtils.isEmpty(info.getThumb()))
                    APPUtil.onLoadUrlImage(view.getContext(), view, info.getThumb());
                helper.setText(R.id.tv_video_title, info.getTitle())
                        .setText(R.id.tv_video_author, info.getOrgName())
                        .setText(R.id.tv_video_time, RelativeDateFormat.format(info.getCreateTime()))
                        .setText(R.id.tv_video_common, info.getCommentCount() + "评论");
                helper.addOnClickListener(R.id.tv_video_share);
                helper.addOnClickListener(R.id.ll_item_video);
            }
        };
        rv_recommend.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_recommend.setAdapter(mListAdapter);
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        // Only the ll_item_video area reacts (the share view is hidden in convert). A double tap
        // is ignored. The chosen course is loaded in place with firstReq true, so header, reward,
        // comments and list all rebuild, and firstPlayVideoId is cleared so no lesson from the
        // previous course stays marked.
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (APPUtil.isDoubleClick()) return;
                VideoCourseInfo info = mList.get(position);
                String id = info.getId();
                if (view.getId() == R.id.ll_item_video) {
                    firstPlayVideoId = 0;
                    VideoStudyDetailAliActivity.this.getVideoCourseInfo(id, true);
                }
            }
        });
        // Pull-to-refresh reloads page 1; pulling past the end asks for the next page.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                queryRecommentVideoList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryRecommentVideoList(true);
            }
        });
    }

    /**
     * Asks for 10 items per page: a refresh asks for page 1 and resets the filter list to the
     * current course id, a load-more asks for pageNum + 1. Because pageNum only changes on
     * success, two quick load-mores before a reply would both ask for the same page.
     */
    protected void queryRecommentVideoList(final boolean refreshBool) {
        if (refreshBool) {
            tReqBodyVideoRecomment.filterIdList.clear();
            tReqBodyVideoRecomment.filterIdList.add(mVideoCourseInfo.getId());
        }
        HttpUtils.getInstance().queryRecommentVideoList(refreshBool ? 1 : pageNum + 1, 10,
                tReqBodyVideoRecomment, new BaseObserver<VideoCourseListBean>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(VideoCourseListBean data) {
                        if (refreshBool) {
                            pageNum = 1;
                            mList.clear();
                            refresh.setNoMoreData(false);
                        } else {
                            pageNum++;
                        }
                        if (pageNum == 1) {
                            startPosition = 0;
                        } else {
                            startPosition = mList.size();
                        }
                        if (null != data && data.getList() != null && data.getList().size() > 0)
                            mList.addAll(data.getList());
                        if (mList.size() == 0 || data == null || mList.size() >= data.getTotal()) {
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        if (pageNum == 1)
                            mListAdapter.notifyDataSetChanged();
                        else
                            mListAdapter.notifyItemRangeInserted(startPosition, mList.size() - startPosition);
                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                        endRefreshList();
                    }
                });
    }

    public void endRefreshList() {
        if (null != refresh) {
            refresh.finishRefresh(1);
            refresh.finishLoadMore(1);
        }
    }

    /**
     * Full header rebuild for a newly loaded course. Scrolling to the top first makes a
     * recommended course open at its header rather than at the old scroll position; setReward
     * resets the reward ring and goods card before the comment count and first recommendation page
     * are requested.
     */
    private void initView() {
        nsv_content.smoothScrollTo(0, 0);
        tv_title.setText(mVideoCourseInfo.getTitle());
        if (TextUtils.isEmpty(mVideoCourseInfo.getOrgAvatarUrl()))
            iv_avatar.setVisibility(View.GONE);
        else {
            iv_avatar.setVisibility(View.VISIBLE);
            APPUtil.onLoadUrlImage(mActivity, iv_avatar, mVideoCourseInfo.getOrgAvatarUrl());
        }
        tv_name.setText(mVideoCourseInfo.getOrgName());
        tv_time.setText(RelativeDateFormat.format(mVideoCourseInfo.getCreateTime()));
        setShouCangIView(mVideoCourseInfo.isIsCollect());
        initVideoState(mVideoCourseInfo);
        setReward();
        queryCommentNum();
        queryRecommentVideoList(true);

    }

    /**
     * The ring shows only when the course pays a reward. Its max is set to a large value that
     * stays until the first position callback in onPlayPositionListener replaces it with the
     * lesson duration, and mProgress and the award flag are cleared so a new course starts from
     * zero.
     */
    private void setReward() {
        if (mVideoCourseInfo.getRewardFee() > 0) {
            fl_count_down.setVisibility(View.VISIBLE);
            progressBar.setProgressMax(9999990f);
            mProgress = 0;
            showArticleAwardPopup = false;
            progressBar.setProgress(0);
        } else {
            fl_count_down.setVisibility(View.GONE);
        }

        // The goods card is hidden first and then shown by forwardType: GOODS loads the item
        // (shopType 1 from the med store, 2 from the mall) and shows the card only if that request
        // succeeds; CATEGORY shows urlName; ALL shows a fixed store name. Any other forwardType or
        // shopType leaves the card hidden.
        showRecommendGoods = false;
        cl_recommend_goods.setVisibility(View.GONE);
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
     * Moves the ring forward only: with mProgress at 40000 a call with 30000 changes nothing,
     * while a call with 45000 sets both to 45000.
     */
    private void upDataProgress(int timeProgress) {
        if (timeProgress >= mProgress) {
            this.mProgress = timeProgress;
            progressBar.setProgress(timeProgress);
        }
    }

    /**
     * Removing pending runs first means calling this twice does not leave two copies of
     * timeRunnable running, which would advance the ring twice as fast.
     */
    private void startCountDown() {
        mHandler.removeCallbacks(timeRunnable);
        mHandler.post(timeRunnable);
    }

    /**
     * The flag is set before the request so position callbacks that arrive while it is in flight
     * do not ask again; it is not cleared on failure, so a failed request is not repeated for this
     * lesson. On success the popup shows the returned amount and closes itself after 3000 ms.
     */
    private void showArticleAwardPopup() {
        showArticleAwardPopup = true;
        HttpUtils.getInstance().getCourseReward(mVideoCourseInfo.getId(), new BaseObserver<Double>(mActivity) {
            @Override
            protected void onHandleSuccess(Double aDouble) {
                ArticleAwardPopup tArticleAwardPopup = new ArticleAwardPopup(mActivity);
                tArticleAwardPopup.setTips();
                tArticleAwardPopup.setAwardCoin(StringUtil.getString(aDouble));
                tArticleAwardPopup.showPopupWindow();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tArticleAwardPopup.dismiss();
                    }
                }, 3000);
            }
        });
    }

    /**
     * goodsId must parse as an int; Integer.parseInt throws NumberFormatException otherwise. The
     * first entry of the comma-separated picture list becomes the card image.
     */
    public void loadMallGoodsDetail(String goodsId) {
        if (TextUtils.isEmpty(goodsId)) return;
        HttpUtils.getInstance().getGoodsById(Integer.parseInt(goodsId), new BaseObserver<ShopRootBean.ListBean>(mActivity) {
            @Override
            protected void onHandleSuccess(ShopRootBean.ListBean bean) {
                if (bean != null) {
                    String[] split = bean.getPicList().split(",");
                    VideoStudyDetailAliActivity.this.showRecommendGoods(bean.getProductName(), split[0], "立即购买");
                }
            }
        });
    }

    /**
     * goodsId must parse as a long; Long.parseLong throws NumberFormatException otherwise. The
     * item's cover becomes the card image.
     */
    public void loadMedStoreGoodsDetail(String goodsId) {
        if (TextUtils.isEmpty(goodsId)) return;
        HttpUtils.getInstance().getMedStoreGoodsById(Long.parseLong(goodsId),
                1, new BaseObserver<MedGoodsInfo>(mActivity) {
                    @Override
                    protected void onHandleSuccess(MedGoodsInfo bean) {
                        if (bean != null) {
                            VideoStudyDetailAliActivity.this.showRecommendGoods(bean.getGoodsName(), bean.getCover(), "立即购买");
                        }
                    }
                });
    }

    /**
     * The image is loaded from imageUrl first; when the label names one of the two stores, a local
     * drawable is set over it, and the mall icon is also tinted with the main color. text_detail
     * becomes the card's button label.
     */
    private void showRecommendGoods(String text, String imageUrl, String text_detail) {
        showRecommendGoods = true;
        showRecommendGoodsView(true);
        APPUtil.onLoadUrlImage(mActivity, iv_recommend_goods, imageUrl);
        if (text.contains("药优选")) {
            iv_recommend_goods.setImageResource(R.drawable.ic_work_yaoyx);
        } else if (text.contains("商城")) {
            iv_recommend_goods.setImageResource(R.drawable.wode_shangc);
            APPUtil.setImageViewColor(iv_recommend_goods, R.color.main_color);
        }
        tv_recommend_goods.setText(text);
        tv_detail.setText(text_detail);
    }

    /**
     * INVISIBLE rather than GONE keeps the card's space in the layout, so hiding it does not shift
     * the content around it.
     */
    private void showRecommendGoodsView(boolean showBool) {
        cl_recommend_goods.setVisibility(showBool ? View.VISIBLE : View.INVISIBLE);
    }

    public void go2GoodsDetail() {
        go2Shop(mVideoCourseInfo.getForwardType(), mVideoCourseInfo.getShopType(), mVideoCourseInfo.getGoodsId(), mVideoCourseInfo.getUrlName(), mVideoCourseInfo.getTypeId());
    }

    /**
     * Opens the target chosen by forwardType and orderType (1 the med store, 2 the mall), then
     * reports the click with learningType 2 and the course id. Mall targets are opened by posting
     * an EventCenter for a subscriber elsewhere. The report is sent on every path except the early
     * return in the CATEGORY med-store branch.
     */
    private void go2Shop(String forwardType, int orderType, String goodsId, String urlName, String typeIds) {
        ReqBodyRecommendGoods reqBodyRecommendGoods = new ReqBodyRecommendGoods();
        reqBodyRecommendGoods.learningType = 2;
        reqBodyRecommendGoods.learningId = String.valueOf(mVideoCourseInfo.getId());
        reqBodyRecommendGoods.forwardType = forwardType;
        reqBodyRecommendGoods.orderType = orderType;

        if ("GOODS".equals(forwardType)) {
            //商品类型(商品单个)
            reqBodyRecommendGoods.goodsId = goodsId;
            if (orderType == 1) {
                MedStoreMedDetailActivity.opan(mActivity, Long.parseLong(goodsId));
            } else if (orderType == 2) {
                //商城类型(商品单个)
                APPUtil.post(new EventCenter(C.CODE.SHOPPING_MALL, goodsId));
            }
        } else if ("CATEGORY".equals(forwardType)) {
            //分类类型(商品集合)
            if (orderType == 1) {
                // typeIds and urlName are parallel comma lists whose first entry is skipped.
                // Example: typeIds "0,12,34" with urlName "All,Drugs,Cold" gives 3 names, so
                // classifyTwoId becomes 34 and classifyTwoName "Cold", and the report's typeId
                // becomes "12,34". typeIds needs at least as many entries as urlName, or the index
                // read throws.
                if (TextUtils.isEmpty(typeIds) || typeIds.split(",").length < 2) return;
                ReqBodyMedList bean = new ReqBodyMedList();
                String[] split = urlName.split(",");
                String[] typeId = typeIds.split(",");
                StringBuffer sb = new StringBuffer();
                for (int i = 1; i < typeId.length; i++) {
                    sb.append(typeId[i]).append(",");
                }
                // Drops the trailing comma the loop leaves, "12,34," becoming "12,34"; the length
                // check above guarantees the loop ran at least once, so the buffer is never empty
                // here.
                reqBodyRecommendGoods.typeId = sb.substring(0, sb.length() - 1);
                if (split.length == 4) {
                    bean.classifyThreeId = Long.valueOf(typeId[3]);
                    bean.classifyThreeName = split[3];
                } else {
                    if (split.length == 3) {
                        bean.classifyTwoId = Long.valueOf(typeId[2]);
                        bean.classifyTwoName = split[2];
                    } else {
                        bean.classifyOneId = Long.valueOf(typeId[1]);
                        bean.classifyOneName = split[1];
                    }
                }
                MedStoreMedListFragment.opanActivity(mActivity, 0, bean);
            } else if (orderType == 2) {
                reqBodyRecommendGoods.typeId = typeIds;
                APPUtil.post(new EventCenter(C.CODE.SHOPPING_MALL));

            }
        } else if ("ALL".equals(forwardType)) {
            //全部类型(药优选、商城)
            if (orderType == 1) {
                APPUtil.post(new EventCenter(C.CODE.MED_SHOP_MALL));
            } else if (orderType == 2) {
                APPUtil.post(new EventCenter(C.CODE.SHOPPING_MALL));
            }
        }

        // The reply is ignored; the empty success handler only satisfies BaseObserver.
        HttpUtils.getInstance().setRecommendGoodsStatus(reqBodyRecommendGoods, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
            }
        });
    }


    //初始化播放器
    private void initVideoPlayer() {
        // The view's listeners and theme are set up before the player and cache config are
        // applied, because initPlayerConfig reads and writes the same view.
        initAliyunPlayerView();
        initPlayerConfig();
    }

    //获取课程下的所有视频
    public void getVideoCourseInfo(String courseId, boolean firstReq) {
        // firstReq decides whether the loading dialog shows and whether the whole page is rebuilt
        // through initView or only the course price labels are redrawn; refreshShopPage passes
        // false after a purchase so the scroll position and lists stay as they are. A null
        // response shows a toast and closes the screen. Both popups receive the new course, and
        // the lesson popup marks firstPlayVideoId.
        if (firstReq) {
            loadingDialog.show();
        }
        HttpUtils.getInstance().getVideoCourseInfo(courseId,
                new BaseObserver<VideoCourseInfo>(mActivity) {
                    @Override
                    protected void onHandleSuccess(VideoCourseInfo videoCourseInfo) {
                        if (videoCourseInfo == null) {
                            ToastUtils.showLong(mContext, "视频不见了");
                            finish();
                            return;
                        }
                        mVideoCourseInfo = videoCourseInfo;
                        if (firstReq) {
                            initView();
                        } else {
                            initVideoState(mVideoCourseInfo);
                        }
                        mCourseBottomPopup.setVideoId(firstPlayVideoId);
                        mCourseBottomPopup.setVideoCourseList(mVideoCourseInfo.getTvideoLists());

                        mCourseCommentBottomPopup.setShowView(refresh);
                        mCourseCommentBottomPopup.setmVideoCourseInfo(mVideoCourseInfo);
                    }

                    @Override
                    protected void onEndNetwork() {
                        super.onEndNetwork();
                        if (firstReq) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Course-level price labels. The blocks run in order and later ones override earlier ones:
     * isCharge up to 1 is free, with 1 meaning free for members (non-members see the price and a
     * buy button); isCharge above 1 without payment shows the trial state; the whitelist shows
     * free; isCharge 3 shows the reward or free text; a completed payment is applied last.
     */
    public void initVideoState(VideoCourseInfo videoInfo) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("￥").append(videoInfo.getVideoPrice()).append("/").append(videoInfo.getVideoCount()).append("节课");

        if (videoInfo.getIsCharge() <= 1) {
            videoState.setText("免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);

            if (videoInfo.getIsCharge() == 1) {
                if (UserDataUtils.getInstance().getMemberInfo() == null) {
                    videoState.setVisibility(View.GONE);
                    tryLook.setVisibility(View.VISIBLE);
                    iv_vip.setVisibility(View.VISIBLE);
                    payVideo.setVisibility(View.VISIBLE);

                    StringBuffer sb = new StringBuffer();
                    sb.append("原价");
                    // Whole prices are printed without decimals: 99.0 gives "99" and 99.5 gives
                    // "99.5".
                    sb.append(videoInfo.getVideoPrice() % 1 == 0 ? String.valueOf((int) videoInfo.getVideoPrice()) : String.valueOf(videoInfo.getVideoPrice()));
                    sb.append("元");
                    sb.append(" VIP免费");
                    payVideo.setText(sb);
                } else {
                    videoState.setText("原价" + videoInfo.getVideoPrice() + "元" + "  VIP免费");
                }
            }
        }

        // Charged and unpaid: hides the status text and shows the trial tag, VIP icon and buy
        // button with the list price, then either the fixed discount text for non-members or the
        // member price for members.
        if (videoInfo.getIsCharge() > 1 && videoInfo.getIsPay() != 1) {
            videoState.setVisibility(View.GONE);
            tryLook.setVisibility(View.VISIBLE);
            iv_vip.setVisibility(View.VISIBLE);
            payVideo.setVisibility(View.VISIBLE);

            StringBuffer sb = new StringBuffer();
            sb.append("原价");
            sb.append(videoInfo.getVideoPrice() % 1 == 0 ? String.valueOf((int) videoInfo.getVideoPrice()) :
                    String.valueOf(videoInfo.getVideoPrice()));
            sb.append("元");
            if (UserDataUtils.getInstance().getMemberInfo() == null) {
                sb.append(" VIP ").append("5折起");
            } else {
                sb.append(" VIP").append(videoInfo.getVideoVipPrice() % 1 == 0 ? String.valueOf((int) videoInfo.getVideoVipPrice()) : String.valueOf(videoInfo.getVideoVipPrice())).append("元");
            }
            payVideo.setText(sb);
        }

        //直播的课程，白名单用户全看
        if (isWhiteListForLive) {
            videoState.setText("免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }

        // Comes after the whitelist block, so for isCharge 3 the reward text replaces the
        // whitelist's free text when the course pays a reward.
        if (videoInfo.getIsCharge() == 3) {
            videoState.setText(videoInfo.getRewardFee() > 0 ? "观看视频可获得奖励" : "免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }
        //已支付的
        if (videoInfo.getIsPay() == 1) {
            // This block runs last, so a purchase overrides every label set above, including the
            // whitelist and reward cases.
            videoState.setVisibility(View.VISIBLE);
            videoState.setText("已购买");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }
    }


    /**
     * Per-lesson setup: clears the play-count and award guards and maxProgress so the new lesson
     * counts and rewards from scratch, stores the lesson, points the player at it, then applies
     * the same label rules as the course version with one extra zero-price case.
     */
    public void initVideoState(VideoInfo videoInfo) {
        isAddVideoPalyCount = false;
        showArticleAwardPopup = false;
        this.playVideoInfo = videoInfo;
        this.maxProgress = 0;

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.color.base_969696);
        APPUtil.onLoadUrlImage(mContext, imageView, mVideoCourseInfo.getThumb());
        // The course thumbnail, not the lesson's, is used as the player's cover.
        mAliyunVodPlayerView.setCoverUri(mVideoCourseInfo.getThumb());
        // A lesson without a videoId plays its videoUrl. changePlayLocalSource then plays anything
        // starting with "http" directly and treats any other value as a vid whose play auth must
        // be requested first.
        if (TextUtils.isEmpty(this.playVideoInfo.getVideoId())) {
            changePlayLocalSource(this.playVideoInfo.getVideoUrl(), "");
        } else {
            changePlayLocalSource(this.playVideoInfo.getVideoId(), "");
        }

        if (videoInfo.getIsCharge() <= 1) {
            videoState.setText("免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);

            if (videoInfo.getIsCharge() == 1) {
                if (UserDataUtils.getInstance().getMemberInfo() == null) {
                    videoState.setVisibility(View.GONE);
                    iv_vip.setVisibility(View.VISIBLE);
                    tryLook.setVisibility(View.VISIBLE);
                    payVideo.setVisibility(View.VISIBLE);

                    StringBuffer sb = new StringBuffer();
                    sb.append("原价");
                    sb.append(videoInfo.getVideoPrice() % 1 == 0 ? String.valueOf((int) videoInfo.getVideoPrice()) : String.valueOf(videoInfo.getVideoPrice()));
                    sb.append("元");
                    sb.append(" VIP免费");
                    payVideo.setText(sb);

                    // A member-free lesson with a price of zero or less falls back to the plain
                    // free state even for non-members.
                    if (videoInfo.getVideoPrice() <= 0) {
                        videoState.setVisibility(View.VISIBLE);
                        videoState.setText("免费");
                        tryLook.setVisibility(View.GONE);
                        iv_vip.setVisibility(View.GONE);
                        payVideo.setVisibility(View.GONE);
                    }
                } else {
                    videoState.setText("原价" + videoInfo.getVideoPrice() + "元" + "  VIP免费");
                }
            }
        }

        if (videoInfo.getIsCharge() > 1 && videoInfo.getIsPay() != 1) {
            videoState.setVisibility(View.GONE);
            tryLook.setVisibility(View.VISIBLE);
            iv_vip.setVisibility(View.VISIBLE);
            payVideo.setVisibility(View.VISIBLE);

            StringBuffer sb = new StringBuffer();
            sb.append("原价");
            sb.append(videoInfo.getVideoPrice() % 1 == 0 ? String.valueOf((int) videoInfo.getVideoPrice()) :
                    String.valueOf(videoInfo.getVideoPrice()));
            sb.append("元");
            if (UserDataUtils.getInstance().getMemberInfo() == null) {
                sb.append(" VIP ").append("5折起");
            } else {
                sb.append(" VIP").append(videoInfo.getVideoVipPrice() % 1 == 0 ? String.valueOf((int) videoInfo.getVideoVipPrice()) : String.valueOf(videoInfo.getVideoVipPrice())).append("元");
            }
            payVideo.setText(sb);
        }

        //直播的课程，白名单用户全看
        if (isWhiteListForLive) {
            videoState.setText("免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }

        if (videoInfo.getIsCharge() == 3) {
            videoState.setText(videoInfo.getRewardFee() > 0 ? "观看视频可获得奖励" : "免费");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }
        //已支付的
        if (videoInfo.getIsPay() == 1) {
            videoState.setVisibility(View.VISIBLE);
            videoState.setText("已购买");
            tryLook.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            payVideo.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_pay_video, R.id.ll_catalogue, R.id.ll_comment, R.id.ll_shoucang, R.id.tv_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_catalogue:
                showCourseBottomPopup();
                break;

            case R.id.ll_comment:
                showCourseCommentBottomPopup();
                break;

            case R.id.ll_shoucang:
                onShouCangClicked();
                break;
            case R.id.tv_detail:
                go2GoodsDetail();
                break;
            case R.id.tv_pay_video:
                showBuyCourseBottomPopup(false);
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * Created once; init calls this before the course request returns so the response handler can
     * fill it.
     */
    private void initCourseBottomPopup() {
        if (null == mCourseBottomPopup) {
            mCourseBottomPopup = new CourseBottomPopup(mContext);
        }
    }

    /**
     * Before the first course response the popup has no lessons, so the user is asked to wait
     * instead.
     */
    private void showCourseBottomPopup() {
        if (mVideoCourseInfo == null) {
            ToastUtils.showShort(mContext, "请稍等");
            return;
        }
        mCourseBottomPopup.showPopupWindow();
    }

    private void initCourseCommentBottomPopup() {
        if (null == mCourseCommentBottomPopup) {
            mCourseCommentBottomPopup = new CourseCommentBottomPopup(mContext);
        }

    }

    private void showCourseCommentBottomPopup() {
        if (mVideoCourseInfo == null) {
            ToastUtils.showShort(mContext, "请稍等");
            return;
        }
        mCourseCommentBottomPopup.showPopupWindow();

    }

    /**
     * Ignores the event when no buy popup exists or the popup did not start a payment. Marking the
     * event as arrived stops onResume from showing its failure toast, and clearing the pay flag
     * means a repeated event is handled only once. Success reloads the course.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        if (mBuyCourseBottomPopup == null) {
            return;
        }
        mBuyCourseBottomPopup.setmEventComed(true);
        if (!mBuyCourseBottomPopup.ismIsPay()) {
            return;
        } else {
            mBuyCourseBottomPopup.setmIsPay(false);
        }
        if (event.isSuccess()) {
            ToastUtils.showShort(mContext, "支付成功！");
            refreshShopPage();
        } else {
            ToastUtils.showShort(mContext, "支付失败请重试！");
        }
    }

    /**
     * Closes the buy popup and reloads the course 300 ms later with firstReq false, so only the
     * price labels and popups update.
     */
    public void refreshShopPage() {
        mBuyCourseBottomPopup.dismiss();
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getVideoCourseInfo(mVideoCourseInfo.getId(), false);
            }
        }, 300);
    }

    /**
     * Marks the current lesson as paid locally and reapplies its labels; because
     * initVideoState(VideoInfo) also sets the source, the lesson is loaded into the player again.
     */
    private void refreshVideoItem() {
        playVideoInfo.setIsPay(1);
        initVideoState(playVideoInfo);

        GSYVideoManager.onResume();
    }

    /**
     * Toggles the collect state. The local state, like count and icon change only when the server
     * answers "true", but COLLECT_SUCCESS is posted after any successful response so other screens
     * refresh either way.
     */
    private void onShouCangClicked() {
        if (mVideoCourseInfo == null) return;
        if (!mVideoCourseInfo.isIsCollect()) {
            HttpUtils.getInstance().addCollect(new ReqBodyCollect("" + UserDataUtils.getInstance().getUserInfo().getId(),
                    UserDataUtils.getInstance().getUserInfo().getUserName(), "" + mVideoCourseInfo.getId(),
                    mVideoCourseInfo.getTitle(), "2"), new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String s) {
                    if ("true".equals(s)) {
                        mVideoCourseInfo.setIsCollect(true);
                        setShouCangTextView(true);
                        setShouCangIView(mVideoCourseInfo.isIsCollect());
                    }
                    APPUtil.post(new EventCenter(C.CODE.COLLECT_SUCCESS));
                }
            });
        } else {
            HttpUtils.getInstance().delCollect(mVideoCourseInfo.getId(),
                    UserDataUtils.getInstance().getUserInfo().getId(), new BaseObserver<String>(mActivity) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            if ("true".equals(s)) {
                                mVideoCourseInfo.setIsCollect(false);
                                setShouCangTextView(false);
                                setShouCangIView(mVideoCourseInfo.isIsCollect());
                            }
                            APPUtil.post(new EventCenter(C.CODE.COLLECT_SUCCESS));
                        }
                    });
        }

    }

    /**
     * Requests page 1 with size 1 only to read the total, which becomes the comment counter.
     */
    protected void queryCommentNum() {
        HttpUtils.getInstance().queryCommentList(1, 1, mVideoCourseInfo.getId(),
                new ReqBodyVideoComment("" + mVideoCourseInfo.getId()), new BaseObserver<CommentBean>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(CommentBean bean) {
                        if (bean != null && bean.getList() != null) {
                            tv_comment.setText(bean.getTotal() + "");
                        }

                    }

                });
    }

    private void shareToWeiXin() {
        if (null == mVideoCourseInfo) return;
        // The synopsis is HTML, so Html.fromHtml reduces it to text; an empty result falls back to
        // fixed share text.
        String content = Html.fromHtml(mVideoCourseInfo.getSynopsis()) + "";
        ShareUtils.share(
                mActivity,
                "http://learning.example/",
                mVideoCourseInfo.getTitle(),
                TextUtils.isEmpty(content) ? "这里的视频，老师优秀，制作用心，强烈推荐！" : content,
                R.drawable.icon_share,
                Config.SHARE_DISPLAYS, new UMShareListener() {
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

    /**
     * Opens the buy popup in whole-course mode, passing true so no lesson is attached.
     */
    public void showBuyCourseBottomPopup(View v) {
        if (!TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            showBuyCourseBottomPopup(true);
        } else {
            com.lanvilix.veldara.utils.ToastUtils.showShort(mActivity, "暂不支持手机支付，请打开PC版付款!");

        }
    }

    /**
     * Does nothing before the course is loaded. The popup is built once with the course at that
     * moment; true clears its lesson so the whole course is bought, false attaches the playing
     * lesson. initData runs before every show so the popup reflects that choice.
     */
    private void showBuyCourseBottomPopup(boolean isClockVideo) {
        if (mVideoCourseInfo == null) {
            return;
        }
        if (null == mBuyCourseBottomPopup) {
            mBuyCourseBottomPopup = new BuyCourseBottomPopup(mContext, mVideoCourseInfo);
        }
        if (isClockVideo) {
            mBuyCourseBottomPopup.setmVideoInfo(null);
        } else {
            mBuyCourseBottomPopup.setmVideoInfo(playVideoInfo);
        }
        mBuyCourseBottomPopup.initData();
        mBuyCourseBottomPopup.showPopupWindow();
    }

    /**
     * Builds the comment input popup once. It is focusable so the EditText can take the keyboard,
     * and the send button reports to this activity's onClick.
     */
    private void initePopwindow() {

        View pwpl =

                LayoutInflater.from(mContext).
                        inflate(R.layout.activity_add_edit_text, null);
        this.pwpl = new PopupWindow(pwpl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editText = this.pwpl.getContentView().findViewById(R.id.circleEt);
        sendIv = (TextView) this.pwpl.getContentView().findViewById(R.id.sendIv);
        sendIv.setOnClickListener(this);
        this.pwpl.setFocusable(true);
// 点击外部可取消
        this.pwpl.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * The show is posted to tv_comment so it runs once that view is attached and has a window
     * token; showAtLocation without a token fails with BadTokenException, and the finishing check
     * skips it while the screen is closing. The keyboard is asked for 300 ms later so the popup is
     * already on screen.
     */
    private void openpwpl() {
        if (null != tv_comment)
            tv_comment.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mContext && !((AppCompatActivity) mContext).isFinishing()) {
                        if (tv_comment != null && tv_comment.getWindowToken() != null && tv_comment.getRootView() != null) {
                            pwpl.showAtLocation(tv_comment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }
            });

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        mHandler.postDelayed(() -> CommonUtils.showSoftInput(mActivity, editText), 300);
    }

    private void closePwpl() {
        if (null != pwpl && pwpl.isShowing())
            pwpl.dismiss();
    }

    /**
     * Adjusts the like count by one in memory only; nothing is sent to the server here.
     */
    public void setShouCangTextView(boolean isCollect) {
        if (isCollect)
            mVideoCourseInfo.setLikeNum(mVideoCourseInfo.getLikeNum() + 1);
        else
            mVideoCourseInfo.setLikeNum(mVideoCourseInfo.getLikeNum() - 1);
    }


    public void setShouCangIView(boolean isCollected) {
        if (isCollected) {
            iv_shoucang.setImageResource(R.drawable.xuexizx_mul_shouced);
        } else {
            iv_shoucang.setImageResource(R.drawable.xuexizx_mul_shouc);
        }
    }

    /**
     * When orientationUtils exists the video returns to portrait and the light bars are restored;
     * if GSYVideoManager leaves a full-window player, that consumes the back press.
     */
    @Override
    public void onBackPressed() {
        if (this.orientationUtils != null) {
            this.orientationUtils.backToProtVideo();
            initImmersionBar(true);
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    ImmersionBar mImmersionBar;

    /**
     * true gives white bars with dark icons for the portrait page; false gives black,
     * transparent-status bars with light icons for landscape video.
     */
    private void initImmersionBar(boolean isStatus) {
        if (isStatus) {
            mImmersionBar
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .navigationBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .navigationBarDarkIcon(true)
                    .init();
        } else {
            mImmersionBar
                    .transparentStatusBar()  //透明状态栏
                    .statusBarColor(R.color.black)
                    .navigationBarColor(R.color.black)
                    .navigationBarDarkIcon(false)
                    .statusBarDarkFont(false)
                    .init();
        }

    }

    /**
     * mImmersionBar is created here because onResume and onConfigurationChanged both reach
     * initImmersionBar through updatePlayerViewMode and use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        initImmersionBar(true);
    }

    /**
     * If the buy popup started a payment and no PayEvent came back before the screen resumed, a
     * failure toast is shown. Unless background play is on, autoplay is turned back on and the
     * player resumes.
     */
    @Override
    protected void onResume() {
        GSYVideoManager.onResume();
        super.onResume();
        UMengUtil.onPageStart(mContext, "ModuleStudyDetail");
        isPause = false;
        if (mBuyCourseBottomPopup != null && !mBuyCourseBottomPopup.ismEventComed() && mBuyCourseBottomPopup.ismIsPay()) {
            ToastUtils.showShort(mActivity, R.string.pay_failed);
        }

        updatePlayerViewMode();
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground && mAliyunVodPlayerView != null) {

            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onPause() {
        GSYVideoManager.onPause();
        super.onPause();
        UMengUtil.onPageEnd(mContext, "ModuleStudyDetail");
    }

    /**
     * 停止播放
     */
    @Override
    protected void onStop() {
        super.onStop();

        // Autoplay is switched off while the screen is stopped so a prepared source does not start
        // playing unseen; onResume switches it back on.
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground && mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.onStop();
        }
    }

    /***
     * 销毁播放
     */
    @Override
    protected void onDestroy() {
        // The player is destroyed and its reference dropped before super.onDestroy, so callbacks
        // that still arrive see null.
        if (null != mAliyunVodPlayerView) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        super.onDestroy();
        if (this.orientationUtils != null)
            this.orientationUtils.releaseListener();
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * The player view sees keys first; when its onKeyDown returns false the event is reported as
     * unhandled and the activity's own handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAliyunVodPlayerView != null && !mAliyunVodPlayerView.onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True in portrait, false in landscape.
     */
    boolean islandport;

    /**
     * In landscape the goods card is hidden, in portrait it returns if it is in use;
     * updatePlayerViewMode then resizes the player for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
//横屏
            islandport = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
//竖屏
            islandport = true;
        }
        if (islandport) {
            if (showRecommendGoods) {
                cl_recommend_goods.setVisibility(View.VISIBLE);
            }
        } else {
            if (showRecommendGoods) {
                cl_recommend_goods.setVisibility(View.INVISIBLE);
            }
        }
        updatePlayerViewMode();
    }

    /**
     * 更新播放器视图模式,比如全屏，小屏，横竖屏。
     */
    private void updatePlayerViewMode() {
        // Landscape: dark bars, goods card hidden, fullscreen window flags and immersive sticky UI
        // unless the device is in isStrangePhone, player filling its parent. Portrait: light bars,
        // card restored, fullscreen cleared, player height set to 16:9 of the screen width, so a
        // 1080 px wide screen gives (int) 607.5 = 607 px.
        if (mAliyunVodPlayerView != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                initImmersionBar(false);
                if (showRecommendGoods) {
                    showRecommendGoodsView(false);
                }
                cl_recommend_goods.setVisibility(View.INVISIBLE);//横屏不显示商品弹窗
                if (!isStrangePhone()) {

                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }

                //设置view的布局，宽高之类
                FrameLayout.LayoutParams aliVcVideoViewLayoutParams = (FrameLayout.LayoutParams)
                        mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                initImmersionBar(true);

                if (showRecommendGoods) {
                    showRecommendGoodsView(true);
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                FrameLayout.LayoutParams aliVcVideoViewLayoutParams =
                        (FrameLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    /**
     * The send button posts the text; tapping the comment counter opens the input in top-level
     * comment mode.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sendIv) {
            sendComment();
        } else if (view.getId() == R.id.tv_comment) {
            isCommnet = 0;
            openpwpl();
        }
    }

    /**
     * Blank input after trimming is rejected with a toast. Mode 0 posts a top-level comment on the
     * course and then reloads the counter; any other mode posts a reply to replyCommentId. The
     * input is cleared and the popup closed at once, before the server answers, so a failed post
     * loses the text.
     */
    private void sendComment() {
        String commenttext = editText.getText().toString().trim();
        if (TextUtils.isEmpty(commenttext)) {
            ToastUtils.showLong(mContext, "评论内容不能为空...");
            return;
        }
        commenttext = CommonUtils.stringFilter(commenttext);

        if (isCommnet == 0) {
            if (null == mVideoCourseInfo) return;

            HttpUtils.getInstance().addComment(new ReqBodyAddComment(
                            commenttext, "" + UserDataUtils.getInstance().getUserInfo().getId(),
                            UserDataUtils.getInstance().getUserInfo().getUserName(),
                            " ", mVideoCourseInfo.getId()),
                    new BaseObserver<String>((Activity) mContext) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            ToastUtils.showLong(mContext, "true".equals(s) ? "评论成功！" : "评论失败！");
                            queryCommentNum();
                        }
                    });
        } else {
            HttpUtils.getInstance().addReply(new ReqBodyAddReply(
                            replyCommentId, commenttext, "" + UserDataUtils.getInstance().getUserInfo().getId(),
                            UserDataUtils.getInstance().getUserInfo().getUserName(), " ", "0", ""),
                    new BaseObserver<String>((Activity) mContext) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            ToastUtils.showLong(mContext, "true".equals(s) ? "评论成功！" : "评论失败！");
                        }
                    });
        }
        editText.getText().clear();
        closePwpl();
    }

    /**
     * With no thread mode in the annotation EventBus delivers on the posting thread, so these UI
     * updates rely on the events being posted from the main thread. STUDY_SHOW_COMMENT needs a
     * String as data and VIDEO_SELECT_PLAY a VideoInfo, or the casts throw ClassCastException.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {

        if (eventCenter != null) {
            if (eventCenter.getEventCode() == C.CODE.STUDY_SHOW_COMMENT) {
                isCommnet = eventCenter.getEventPosition();
                replyCommentId = (String) eventCenter.getData();

                openpwpl();
            } else if (eventCenter.getEventCode() == C.CODE.VIDEO_ORDER_PAY_SUCCESS) {
                refreshVideoItem();

            } else if (eventCenter.getEventCode() == C.CODE.VIDEO_SELECT_PLAY) {
                initVideoState((VideoInfo) eventCenter.getData());

            } else if (eventCenter.getEventCode() == C.CODE.VIDEO_COMMENT_SUCCESS) {
                queryCommentNum();

            } else if (eventCenter.getEventCode() == C.CODE.VIDEO_V_PAY_SUCCESS) {
                ToastUtils.showShort(mContext, "购买成功！");
                refreshShopPage();

            }
        }
    }

    /**
     * Called from every position callback; the guard limits it to one request per lesson, and the
     * error handler clears the guard so the next callback retries.
     */
    public void addVideoPlayCount() {
        if (isAddVideoPalyCount) return;
        isAddVideoPalyCount = true;
        if (playVideoInfo == null) {
            return;
        }
        HttpUtils.getInstance().addVideoPlayCount(playVideoInfo.getId(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String result) {
            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                isAddVideoPalyCount = false;
            }
        });
    }

    /**
     * 初始化view
     */
    private void initAliyunPlayerView() {
        //拿到当前系统的亮度值
        mCurrentBrightValue = getCurrentBrightValue();

        // The screen is kept on during playback, and every player listener below is a small class
        // holding a weak reference that forwards to this activity only while it is still
        // reachable.
        mAliyunVodPlayerView.setKeepScreenOn(true);

        //设置播放器皮肤，这里设置成蓝色
        mAliyunVodPlayerView.setTheme(Theme.Blue);
        //视频加载完成自动播放
        mAliyunVodPlayerView.setAutoPlay(true);
        // 设置视频标题是否显示，设置为false时，视频标题不会显示
        mAliyunVodPlayerView.setTitleBarTextCanShow(false);
        mAliyunVodPlayerView.needOnlyFullScreenPlay(mNeedOnlyFullScreen);

        //视频准备完成监听
        mAliyunVodPlayerView.setOnPreparedListener(new MyPrepareListener(this));
        //重新播放监听
        mAliyunVodPlayerView.setOnRePlayListener(new MyOnRePlayListener(this));
        //网络连接监听
        mAliyunVodPlayerView.setNetConnectedListener(new MyNetConnectedListener(this));
        //播放完成监听
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));
        //停止播放监听
        mAliyunVodPlayerView.setOnStoppedListener(new MyStoppedListener(this));
        //屏幕方向改变监听
        mAliyunVodPlayerView.setOrientationChangeListener(new MyOrientationChangeListener(this));
        // 当鉴权数据过期会回调这个接口
        mAliyunVodPlayerView.setOnTimeExpiredErrorListener(new MyOnTimeExpiredErrorListener(this));
        //更多按钮
        mAliyunVodPlayerView.setOnShowMoreClickListener(new MyShowMoreClickLisener(this));
        //播放暂停按钮
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new MyPlayStateBtnClickListener(this));
        //拖动进度完成
        mAliyunVodPlayerView.setOnSeekCompleteListener(new MySeekCompleteListener(this));
        //拖动进度开始
        mAliyunVodPlayerView.setOnSeekStartListener(new MySeekStartListener(this));
        //关闭播放的activity监听
        mAliyunVodPlayerView.setOnFinishListener(new MyOnFinishListener(this));
        //屏幕亮度的改变
        mAliyunVodPlayerView.setOnScreenBrightness(new MyOnScreenBrightnessListener(this));
        //软键盘隐藏
        mAliyunVodPlayerView.setSoftKeyHideListener(new MyOnSoftKeyHideListener(this));
        //播放错误时的监听
        mAliyunVodPlayerView.setOnErrorListener(new MyOnErrorListener(this));
        // The brightness set here from the activity window is later replaced by the system
        // brightness read at the start of this method.
        mAliyunVodPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness(this));
        //播放器播放相关信息
        mAliyunVodPlayerView.setOnInfoListener(new MyOnInfoListener(this));
        //播放过程中获取Sei数据
        mAliyunVodPlayerView.setOutOnSeiDataListener(new MyOnSeiDataListener(this));
        //提示框按钮点击
        mAliyunVodPlayerView.setOnTipClickListener(new MyOnTipClickListener(this));
        //提示框返回
        mAliyunVodPlayerView.setOnTipsViewBackClickListener(new MyOnTipsViewBackClickListener(this));
        //鉴权信息过期校验
        mAliyunVodPlayerView.setOutOnVerifyTimeExpireCallback(new MyOnVerifyStsCallback(this));
        mAliyunVodPlayerView.enableNativeLog();
        //设置播放器亮度值
        mAliyunVodPlayerView.setScreenBrightness(mCurrentBrightValue);
        //开始监测网络状态
        mAliyunVodPlayerView.startNetWatch();
    }

    /**
     * Copies buffering, timeout, probe, referrer, proxy, retry, SEI and clear-on-stop settings
     * from GlobalPlayerConfig into the view's player config and applies it, then sets the cache
     * config. The log line reads the cache directory that initCacheConfig has just written.
     */
    private void initPlayerConfig() {
        if (null != mAliyunVodPlayerView) {

            //解码方式
            mAliyunVodPlayerView.setEnableHardwareDecoder(GlobalPlayerConfig.mEnableHardDecodeType);

            //设置镜像翻转
            mAliyunVodPlayerView.setRenderMirrorMode(GlobalPlayerConfig.mMirrorMode);

            //旋转模式
            mAliyunVodPlayerView.setRenderRotate(GlobalPlayerConfig.mRotateMode);

            PlayerConfig playerConfig = mAliyunVodPlayerView.getPlayerConfig();

            playerConfig.mStartBufferDuration = GlobalPlayerConfig.PlayConfig.mStartBufferDuration;
            playerConfig.mHighBufferDuration = GlobalPlayerConfig.PlayConfig.mHighBufferDuration;
            playerConfig.mMaxBufferDuration = GlobalPlayerConfig.PlayConfig.mMaxBufferDuration;
            playerConfig.mMaxDelayTime = GlobalPlayerConfig.PlayConfig.mMaxDelayTime;
            playerConfig.mNetworkTimeout = GlobalPlayerConfig.PlayConfig.mNetworkTimeout;
            //视频探测空间。
            playerConfig.mMaxProbeSize = GlobalPlayerConfig.PlayConfig.mMaxProbeSize;
            //传入Referrer。
            playerConfig.mReferrer = GlobalPlayerConfig.PlayConfig.mReferrer;
            //传入HttpProxy。
            playerConfig.mHttpProxy = GlobalPlayerConfig.PlayConfig.mHttpProxy;
            //传入加载重试次数。
            playerConfig.mNetworkRetryCount = GlobalPlayerConfig.PlayConfig.mNetworkRetryCount;
            //播放SEI数据获取
            playerConfig.mEnableSEI = GlobalPlayerConfig.PlayConfig.mEnableSei;

            /**
             * 停止的时候是否清空最后一帧
             */
            playerConfig.mClearFrameWhenStop = GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop;
            //将己修改的播放配置应用于播放器。
            mAliyunVodPlayerView.setPlayerConfig(playerConfig);

            initCacheConfig();
            Log.e(TAG,
                    "cache dir : " + GlobalPlayerConfig.PlayCacheConfig.mDir +
                            " startBufferDuration = " + GlobalPlayerConfig.PlayConfig.mStartBufferDuration +
                            " highBufferDuration = " + GlobalPlayerConfig.PlayConfig.mHighBufferDuration +
                            " maxBufferDuration = " + GlobalPlayerConfig.PlayConfig.mMaxBufferDuration +
                            " maxDelayTime = " + GlobalPlayerConfig.PlayConfig.mMaxDelayTime +
                            " enableCache = " + GlobalPlayerConfig.PlayCacheConfig.mEnableCache +
                            " --- mMaxDurationS = " + GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS +
                            " --- mMaxSizeMB = " + GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB);
        }
    }

    /**
     * The cache directory is written back into GlobalPlayerConfig before it is copied, so the log
     * line and later calls see the same path under this app's directory.
     */
    private void initCacheConfig() {
        //缓存配置
        CacheConfig cacheConfig = new CacheConfig();
        GlobalPlayerConfig.PlayCacheConfig.mDir = FileUtils.getDir(this) + GlobalPlayerConfig.CACHE_DIR_PATH;
        //开启缓存功能
        cacheConfig.mEnable = GlobalPlayerConfig.PlayCacheConfig.mEnableCache;
        //设置缓存目录
        cacheConfig.mDir = GlobalPlayerConfig.PlayCacheConfig.mDir;
        //单个视频最大时长，以秒单位
        cacheConfig.mMaxDurationS = GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS;
        //缓存大小，单位MB
        cacheConfig.mMaxSizeMB = GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB;
        //设置缓存配置给到SDK
        mAliyunVodPlayerView.setCacheConfig(cacheConfig);
    }

    /**
     * Builds a source for the global play type: AUTH, STS and MPS use the global vid, URL prefers
     * mLocalVideoPath over the global URL, LIVE_STS uses the live URL. Any other type only resets
     * the playlist position.
     */
    private void initDataSource() {
        if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.AUTH) {
            VidAuth vidAuth = getVidAuth(GlobalPlayerConfig.mVid);
            mCurrentVideoId = GlobalPlayerConfig.mVid;
            mAliyunVodPlayerView.setAuthInfo(vidAuth);

        } else if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.STS) {
            VidSts vidSts = getVidSts(GlobalPlayerConfig.mVid);
            mCurrentVideoId = GlobalPlayerConfig.mVid;
            mAliyunVodPlayerView.setVidSts(vidSts);

        } else if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.URL) {
            UrlSource urlSource = new UrlSource();
            mCurrentVideoId = "";
            if (TextUtils.isEmpty(mLocalVideoPath)) {
                urlSource.setUri(GlobalPlayerConfig.mUrlPath);
            } else {
                urlSource.setUri(mLocalVideoPath);
            }
            mAliyunVodPlayerView.setLocalSource(urlSource);

        } else if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.MPS) {
            VidMps vidMps = getVidMps(GlobalPlayerConfig.mVid);
            mCurrentVideoId = GlobalPlayerConfig.mVid;
            mAliyunVodPlayerView.setVidMps(vidMps);

        } else if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.LIVE_STS) {
            LiveSts liveSts = getLiveSts(GlobalPlayerConfig.mLiveStsUrl);
            mAliyunVodPlayerView.setLiveStsDataSource(liveSts);

        } else {
            currentVidItemPosition = 0;
        }
    }

    /**
     * An empty path is ignored. A value starting with "http" (which also matches "https") switches
     * the global type to URL and plays it directly; any other value is treated as a vid and its
     * play auth is fetched first. Both paths end by reattaching the position listener.
     */
    private void changePlayLocalSource(String VideoPath, String mVideoTitle) {
        if (!TextUtils.isEmpty(VideoPath)) {
            if (VideoPath.startsWith("http")) {
                GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.URL;
                GlobalPlayerConfig.mVid = "";
                GlobalPlayerConfig.mUrlPath = VideoPath;

                mCurrentVideoId = "";
                UrlSource urlSource = new UrlSource();
                urlSource.setUri(VideoPath);
                urlSource.setTitle(mVideoTitle);
                APPUtil.i("lll", " URL=" + VideoPath);
                mAliyunVodPlayerView.setLocalSource(urlSource);
                setAliyunVodPlayerView();
            } else {
                getVideoAliYunInfo(VideoPath);
            }
        }
    }

    /**
     * The parameter is the vid sent to the server. The returned vid and play auth are stored in
     * GlobalPlayerConfig before getVidAuth runs, because getVidAuth reads the play auth from
     * there; reversing that order would build the source with the previous auth. A null response
     * leaves the player as it was.
     */
    private void getVideoAliYunInfo(String mVideoTitle) {
        HttpUtils.getInstance().getVideoAliYunInfo(mVideoTitle, new BaseObserver<AliyunVideoBean>(mActivity) {
            @Override
            protected void onHandleSuccess(AliyunVideoBean aliyunVideoBean) {
                if (aliyunVideoBean == null) return;
                GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.AUTH;
                GlobalPlayerConfig.mUrlPath = "";

                mCurrentVideoId = aliyunVideoBean.getVideoMeta().getVideoId();
                GlobalPlayerConfig.mVid = mCurrentVideoId;
                GlobalPlayerConfig.mPlayAuth = aliyunVideoBean.getPlayAuth();
                VidAuth vidAuth = getVidAuth(mCurrentVideoId);
                APPUtil.i("lll", "AUTH vid=" + mCurrentVideoId);
                mAliyunVodPlayerView.setAuthInfo(vidAuth);
                setAliyunVodPlayerView();
            }
        });
    }

    /**
     * Resetting maxProgress lets the first callback of the new source capture its duration; the
     * old listener is cleared before the new one is set.
     */
    private void setAliyunVodPlayerView() {
        maxProgress = 0;
        mAliyunVodPlayerView.setOnPositionListener(null);
        mAliyunVodPlayerView.setOnPositionListener(new MyOnPositionListener(this));
    }

    /**
     * Switches to an STS vid source, applying the cache config again first.
     */
    private void changePlayVidSource(AlivcVideoInfo.DataBean.VideoListBean bean) {
        if (null != mAliyunVodPlayerView) {
            initCacheConfig();
            mCurrentVideoId = bean.getVideoId();
            VidSts vidSts = getVidSts(mCurrentVideoId);
            mAliyunVodPlayerView.setVidSts(vidSts);
        }
    }

    /**
     * Built from the global STS credentials. A preview time above 0 limits playback to that
     * preview; with auto switching on, only the automatic definition is requested.
     */
    private VidSts getVidSts(String vid) {
        VidSts vidSts = new VidSts();
        vidSts.setVid(vid);
        vidSts.setRegion(GlobalPlayerConfig.mRegion);
        vidSts.setAccessKeyId(GlobalPlayerConfig.mStsAccessKeyId);
        vidSts.setSecurityToken(GlobalPlayerConfig.mStsSecurityToken);
        vidSts.setAccessKeySecret(GlobalPlayerConfig.mStsAccessKeySecret);

        if (GlobalPlayerConfig.mPreviewTime > 0) {
            VidPlayerConfigGen vidPlayerConfigGen = new VidPlayerConfigGen();
            vidPlayerConfigGen.setPreviewTime(GlobalPlayerConfig.mPreviewTime);
            vidSts.setPlayConfig(vidPlayerConfigGen);
        }
        if (GlobalPlayerConfig.PlayConfig.mAutoSwitchOpen) {
            List<Definition> definitions = new ArrayList<>();
            definitions.add(Definition.DEFINITION_AUTO);
            vidSts.setDefinition(definitions);
        }
        return vidSts;
    }

    /**
     * Reads the play auth from GlobalPlayerConfig, so callers must store the fresh auth there
     * before calling.
     */
    private VidAuth getVidAuth(String vid) {

        VidAuth vidAuth = new VidAuth();
        vidAuth.setVid(vid);
        vidAuth.setRegion(GlobalPlayerConfig.mRegion);
        vidAuth.setPlayAuth(GlobalPlayerConfig.mPlayAuth);

        if (GlobalPlayerConfig.mPreviewTime > 0) {
            VidPlayerConfigGen vidPlayerConfigGen = new VidPlayerConfigGen();
            vidPlayerConfigGen.setPreviewTime(GlobalPlayerConfig.mPreviewTime);
            vidAuth.setPlayConfig(vidPlayerConfigGen);
        }
        if (GlobalPlayerConfig.PlayConfig.mAutoSwitchOpen) {
            List<Definition> definitions = new ArrayList<>();
            definitions.add(Definition.DEFINITION_AUTO);
            vidAuth.setDefinition(definitions);
        }

        return vidAuth;
    }

    private LiveSts getLiveSts(String liveUrl) {
        LiveSts liveSts = new LiveSts();
        liveSts.setUrl(liveUrl);
        liveSts.setRegion(GlobalPlayerConfig.mRegion);
        liveSts.setAccessKeyId(GlobalPlayerConfig.mLiveStsAccessKeyId);
        liveSts.setAccessKeySecret(GlobalPlayerConfig.mLiveStsAccessKeySecret);
        liveSts.setSecurityToken(GlobalPlayerConfig.mLiveStsSecurityToken);
        liveSts.setDomain(GlobalPlayerConfig.mLiveStsDomain);
        liveSts.setApp(GlobalPlayerConfig.mLiveStsApp);
        liveSts.setStream(GlobalPlayerConfig.mLiveStsStream);
        return liveSts;
    }


    /**
     * Uses the MPS region and credentials, not the common region used by the other builders.
     */
    private VidMps getVidMps(String vid) {
        VidMps vidMps = new VidMps();
        vidMps.setMediaId(vid);
        vidMps.setRegion(GlobalPlayerConfig.mMpsRegion);
        vidMps.setAccessKeyId(GlobalPlayerConfig.mMpsAccessKeyId);
        vidMps.setAccessKeySecret(GlobalPlayerConfig.mMpsAccessKeySecret);
        vidMps.setSecurityToken(GlobalPlayerConfig.mMpsSecurityToken);
        vidMps.setAuthInfo(GlobalPlayerConfig.mMpsAuthInfo);
        vidMps.setHlsUriToken(GlobalPlayerConfig.mMpsHlsUriToken);
        if (GlobalPlayerConfig.mPreviewTime > 0) {
            VidPlayerConfigGen vidPlayerConfigGen = new VidPlayerConfigGen();
            vidPlayerConfigGen.setPreviewTime(GlobalPlayerConfig.mPreviewTime);
            vidMps.setPlayConfig(vidPlayerConfigGen);
        }
        if (GlobalPlayerConfig.PlayConfig.mAutoSwitchOpen) {
            List<Definition> definitions = new ArrayList<>();
            definitions.add(Definition.DEFINITION_AUTO);
            vidMps.setDefinition(definitions);
        }
        return vidMps;
    }

    /**
     * 视频准备完成
     */
    private void onPrepared() {
        // Once prepared, the vid reported by the media info replaces mCurrentVideoId, so later
        // credential refreshes use the id actually playing.
        MediaInfo mediaInfo = null;
        if (null != mAliyunVodPlayerView) {
            mediaInfo = mAliyunVodPlayerView.getMediaInfo();
            if (mediaInfo != null) {
                mCurrentVideoId = mediaInfo.getVideoId();
            }
        }
    }

    /**
     * 重新播放监听,点击完成界面的播放按钮
     */
    private void onRePlay() {
        // Setting the course reward to 0 makes the position handler skip the reward ring and award
        // for the replay. A URL lesson simply replays; a vid lesson goes through
        // changePlayLocalSource again, which fetches a new play auth.
        if (mAliyunVodPlayerView != null && playVideoInfo != null) {
            if (mVideoCourseInfo != null) {
                mVideoCourseInfo.setRewardFee(0);
            }

            if (TextUtils.isEmpty(playVideoInfo.getVideoId())) {
                mAliyunVodPlayerView.rePlay();
            } else {
                changePlayLocalSource(playVideoInfo.getVideoId(), "");
            }
        }
    }

    /**
     * 视频播放完成
     */
    private void onCompletion() {
        // Closes the more-options dialog; the DEFAULT play type moves on with onNext, every other
        // type shows the player's replay button.
        Toast.makeText(this, R.string.toast_play_compleion, Toast.LENGTH_SHORT).show();

        hideAllDialog();
        if (GlobalPlayerConfig.mCurrentPlayType.equals(GlobalPlayerConfig.PLAYTYPE.DEFAULT)) {
            onNext();
        } else {
            if (null != mAliyunVodPlayerView) {
                mAliyunVodPlayerView.showReplay();
            }
        }
    }


    private void onStopped() {
        Toast.makeText(this, R.string.log_play_stopped, Toast.LENGTH_SHORT).show();
    }

    /**
     * In small-screen mode the more-options dialog is closed and the mode recorded. The goods card
     * is visible in small mode and invisible in full screen, but only while it is in use.
     */
    private void hideShowMoreDialog(boolean from, AliyunScreenMode currentMode) {
        if (showMoreDialog != null && currentMode == AliyunScreenMode.Small) {
            showMoreDialog.dismiss();
            currentScreenMode = currentMode;
        }
        if (currentMode == AliyunScreenMode.Small) {
            if (showRecommendGoods) {
                cl_recommend_goods.setVisibility(View.VISIBLE);
            }
        } else {
            if (showRecommendGoods) {
                cl_recommend_goods.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * With no network an STS source shows the player's error tip and stops here; otherwise the
     * playlist position moves up by one.
     */
    private void onNext() {
        if (currentError == ErrorInfo.UnConnectInternet) {
            if (GlobalPlayerConfig.mCurrentPlayType.equals(GlobalPlayerConfig.PLAYTYPE.STS)) {
                mAliyunVodPlayerView.showErrorTipView(4014, "-1", "没有网络，请检查您的网络");
            }
            return;
        }
        currentVidItemPosition = currentVidItemPosition + 1;

    }

    private void hideAllDialog() {
        if (null != showMoreDialog && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }
    }

    /**
     * Network state kept by the NetConnectedListener callbacks and read by onNext.
     */
    private ErrorInfo currentError = ErrorInfo.Normal;

    private void onNetUnConnected() {
        currentError = ErrorInfo.UnConnectInternet;
    }

    /**
     * 重新连接网络回调。
     *
     * @param connected 网络是否连接
     */
    private void onReNetConnected(boolean connected) {
        currentError = ErrorInfo.Normal;
    }


    /**
     * Forwards network loss and reconnection to the activity, which only updates currentError.
     */
    private class MyNetConnectedListener implements AliyunVodPlayerView.NetConnectedListener {
        WeakReference<VideoStudyDetailAliActivity> weakReference;

        public MyNetConnectedListener(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.onReNetConnected(isReconnect);
            }
        }

        @Override
        public void onNetUnConnected() {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.onNetUnConnected();
            }
        }
    }


    /**
     * Forwards the prepared callback to onPrepared while the activity is still reachable.
     */
    private static class MyPrepareListener implements IPlayer.OnPreparedListener {
        private WeakReference<VideoStudyDetailAliActivity> activityWeakReference;

        public MyPrepareListener(VideoStudyDetailAliActivity activity) {
            activityWeakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void onPrepared() {
            VideoStudyDetailAliActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }

    private static class MyOnRePlayListener implements AliyunVodPlayerView.OnRePlayListener {
        private WeakReference<VideoStudyDetailAliActivity> activityWeakReference;

        public MyOnRePlayListener(VideoStudyDetailAliActivity activity) {
            activityWeakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void onRePlay() {
            VideoStudyDetailAliActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onRePlay();
            }
        }
    }

    /**
     * 视频播放结束的回调
     */
    private static class MyCompletionListener implements IPlayer.OnCompletionListener {
        private WeakReference<VideoStudyDetailAliActivity> activityWeakReference;

        public MyCompletionListener(VideoStudyDetailAliActivity activity) {
            activityWeakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void onCompletion() {
            VideoStudyDetailAliActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompletion();
            }
        }
    }

    private static class MyStoppedListener implements OnStoppedListener {
        private WeakReference<VideoStudyDetailAliActivity> activityWeakReference;

        public MyStoppedListener(VideoStudyDetailAliActivity activity) {
            activityWeakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void onStop() {
            VideoStudyDetailAliActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

    /**
     * When a local file played by URL goes back to small-screen mode the screen closes; any other
     * change goes to hideShowMoreDialog.
     */
    private static class MyOrientationChangeListener implements AliyunVodPlayerView.OnOrientationChangeListener {
        private final WeakReference<VideoStudyDetailAliActivity> weakReference;

        public MyOrientationChangeListener(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void orientationChange(boolean from, AliyunScreenMode currentMode) {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                /**
                 * 播放本地视频时回到小屏，退出播放器界面。
                 */
                if (currentMode == AliyunScreenMode.Small && GlobalPlayerConfig.mCurrentPlayType
                        .equals(GlobalPlayerConfig.PLAYTYPE.URL) && !TextUtils.isEmpty(activity.mLocalVideoPath)) {
                    activity.finish();
                    return;
                }
                activity.hideShowMoreDialog(from, currentMode);
            }

        }

    }

    public static class MyOnTimeExpiredErrorListener implements AliyunVodPlayerView.OnTimeExpiredErrorListener {
        WeakReference<VideoStudyDetailAliActivity> weakReference;

        public MyOnTimeExpiredErrorListener(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void onTimeExpiredError() {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.onTimExpiredError();
            }

        }
    }

    /**
     * Requests fresh STS credentials for the current global vid; RetryExpiredSts passes them to
     * onStsRetrySuccess, and a failure does nothing.
     */
    private void onTimExpiredError() {
        //重新获取sts
        VidStsUtil.getVidSts(GlobalPlayerConfig.mVid, new RetryExpiredSts(this));
    }

    private static class RetryExpiredSts implements VidStsUtil.OnStsResultListener {
        private WeakReference<VideoStudyDetailAliActivity> weakReference;

        public RetryExpiredSts(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void onSuccess(String vid, String akid, String akSecret, String scuToken) {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.onStsRetrySuccess(vid, akid, akSecret, scuToken);
            }
        }

        @Override
        public void onFail() {

        }
    }

    /**
     * The new credentials are written to GlobalPlayerConfig first because getVidSts reads them
     * from there; the request and expiry flags are cleared and the player gets the rebuilt source.
     */
    private void onStsRetrySuccess(String vid, String akid, String akSecret, String scuToken) {
        GlobalPlayerConfig.mVid = vid;
        GlobalPlayerConfig.mStsAccessKeyId = akid;
        GlobalPlayerConfig.mStsAccessKeySecret = akSecret;
        GlobalPlayerConfig.mStsSecurityToken = scuToken;
        inRequest = false;
        mIsTimeExpired = false;
        VidSts vidSts = getVidSts(vid);
        mAliyunVodPlayerView.setVidSts(vidSts);
    }

    /**
     * When the activity is gone both checks answer Valid, so the player does not wait for a
     * refresh that cannot happen.
     */
    private static class MyOnVerifyStsCallback implements AliPlayer.OnVerifyTimeExpireCallback {
        private WeakReference<VideoStudyDetailAliActivity> weakReference;

        public MyOnVerifyStsCallback(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public AliPlayer.Status onVerifySts(StsInfo stsInfo) {
            VideoStudyDetailAliActivity activity = weakReference.get();
            return activity != null ? activity.onVerifySts(stsInfo) : AliPlayer.Status.Valid;
        }

        @Override
        public AliPlayer.Status onVerifyAuth(VidAuth vidAuth) {
            VideoStudyDetailAliActivity activity = weakReference.get();
            return activity != null ? activity.onVerifyAuth(vidAuth) : AliPlayer.Status.Valid;
        }
    }

    /**
     * Only acts when some view has focus, since hideSoftInputFromWindow needs that view's window
     * token.
     */
    private void hideSoftKeyBoard(Activity activity) {

        View localView = activity.getCurrentFocus();

        //隐藏输入法
        if (localView != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(localView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Refreshes when the live expiration is empty or the skew-corrected time in seconds is past
     * five minutes before it: for an expiry at 10:00:00 a check at 09:55:01 refreshes. It returns
     * Pending at once and the async result updates the given VidAuth with the new live play auth;
     * on error the player stops and a toast shows.
     */
    private AliPlayer.Status onVerifyAuth(VidAuth vidAuth) {
        Log.e(TAG, "onVerifyAuth: ");
        String liveExpiration = GlobalPlayerConfig.mLiveExpiration;
        long liveTime = TimeFormater.getExpirationInGMTFormat(liveExpiration);
        if (TextUtils.isEmpty(liveExpiration) || (DateUtil.getFixedSkewedTimeMillis() / 1000 > (liveTime - 5 * 60))) {
            new GetAuthInformation().getVideoPlayAuthInfo(new GetAuthInformation.OnGetPlayAuthInfoListener() {
                @Override
                public void onGetPlayAuthError(String error) {
                    if (null != mAliyunVodPlayerView) {
                        mAliyunVodPlayerView.onStop();
                    }

                    com.aliyun.svideo.common.utils.ToastUtils.show(VideoStudyDetailAliActivity.this, "Get Auth Info error : " + error);
                }

                @Override
                public void onGetPlayAuthSuccess(AliyunPlayAuth.PlayAuthBean playAuthBean) {
                    if (playAuthBean != null) {
                        GlobalPlayerConfig.mLivePlayAuth = playAuthBean.getPlayAuth();
                        if (null != mAliyunVodPlayerView) {
                            vidAuth.setPlayAuth(GlobalPlayerConfig.mLivePlayAuth);
                            mAliyunVodPlayerView.updateAuthInfo(vidAuth);
                        }
                    }
                }
            });
            Log.e(TAG, "refreshAuth: ");
            return AliPlayer.Status.Pending;

        } else {
            Log.e(TAG, "IPlayer.AuthStatus.Valid: ");
            return AliPlayer.Status.Valid;
        }
    }

    /**
     * Same five-minute window, but it only refreshes when the play type is LIVE_STS. The new
     * credentials and expiration are stored globally, so the next check measures from the new
     * expiration, and the given StsInfo is updated and handed back to the player.
     */
    private AliPlayer.Status onVerifySts(StsInfo stsInfo) {
        Log.e(TAG, "onVerifySts: ");
        String liveExpiration = GlobalPlayerConfig.mLiveExpiration;
        long liveTime = TimeFormater.getExpirationInGMTFormat(liveExpiration);
        if ((TextUtils.isEmpty(liveExpiration) || (DateUtil.getFixedSkewedTimeMillis() / 1000 > (liveTime - 5 * 60))) && GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.LIVE_STS) {
            new GetAuthInformation().getVideoPlayLiveStsInfo(new GetAuthInformation.OnGetStsInfoListener() {
                @Override
                public void onGetStsError(String error) {
                    if (null != mAliyunVodPlayerView) {
                        mAliyunVodPlayerView.onStop();
                    }
                    com.aliyun.svideo.common.utils.ToastUtils.show(VideoStudyDetailAliActivity.this, "Get Sts Info error : " + error);
                }

                @Override
                public void onGetStsSuccess(AliyunSts.StsBean stsBean) {
                    if (stsBean != null) {
                        GlobalPlayerConfig.mLiveStsAccessKeyId = stsBean.getAccessKeyId();
                        GlobalPlayerConfig.mLiveStsSecurityToken = stsBean.getSecurityToken();
                        GlobalPlayerConfig.mLiveStsAccessKeySecret = stsBean.getAccessKeySecret();
                        GlobalPlayerConfig.mLiveExpiration = stsBean.getExpiration();
                        if (null != mAliyunVodPlayerView) {
                            stsInfo.setAccessKeyId(GlobalPlayerConfig.mLiveStsAccessKeyId);
                            stsInfo.setAccessKeySecret(GlobalPlayerConfig.mLiveStsAccessKeySecret);
                            stsInfo.setSecurityToken(GlobalPlayerConfig.mLiveStsSecurityToken);
                            mAliyunVodPlayerView.updateStsInfo(stsInfo);
                        }
                    }
                }
            });
            Log.e(TAG, "refreshSts: ");
            return AliPlayer.Status.Pending;
        } else {
            Log.e(TAG, "IPlayer.StsStatus.Valid: ");
            return AliPlayer.Status.Valid;
        }
    }

    private static class MyShowMoreClickLisener implements ControlView.OnShowMoreClickListener {
        WeakReference<VideoStudyDetailAliActivity> weakReference;

        MyShowMoreClickLisener(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void showMore() {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null && FastClickUtil.isFastClick()) {
            }
        }
    }

    /**
     * Builds the more-options dialog from the player's current speed, volume, scale mode and loop
     * state; each control then applies its change to the player straight away.
     */
    private void showMore(VideoStudyDetailAliActivity activity) {
        showMoreDialog = new AlivcShowMoreDialog(activity);
        AliyunShowMoreValue value = new AliyunShowMoreValue();

        value.setSpeed(mAliyunVodPlayerView.getCurrentSpeed());
        value.setVolume((int) mAliyunVodPlayerView.getCurrentVolume());
        value.setScaleMode(mAliyunVodPlayerView.getScaleMode());
        value.setLoop(mAliyunVodPlayerView.isLoop());
        ShowMoreView showMoreView = new ShowMoreView(activity, value);

        showMoreDialog.setContentView(showMoreView);
        showMoreDialog.show();


        showMoreView.setOnScreenCastButtonClickListener(new ShowMoreView.OnScreenCastButtonClickListener() {
            @Override
            public void onScreenCastClick() {

            }
        });


        showMoreView.setOnBarrageButtonClickListener(new ShowMoreView.OnBarrageButtonClickListener() {
            @Override
            public void onBarrageClick() {
                if (showMoreDialog != null && showMoreDialog.isShowing()) {
                    showMoreDialog.dismiss();
                }
            }
        });

        //倍速
        showMoreView.setOnSpeedCheckedChangedListener(new ShowMoreView.OnSpeedCheckedChangedListener() {
            @Override
            public void onSpeedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_speed_normal) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.One);
                    //设置1.0x正常倍速。

                } else if (checkedId == R.id.rb_speed_onequartern) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneQuartern);
                    //设置1.25x倍速。

                } else if (checkedId == R.id.rb_speed_onehalf) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneHalf);
                    //设置1.5x倍速。

                } else if (checkedId == R.id.rb_speed_twice) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.Twice);
                    //设置2.0x倍速。
                }
            }
        });

        //显示模式
        showMoreView.setOnScaleModeCheckedChangedListener(new ShowMoreView.OnScaleModeCheckedChangedListener() {
            @Override
            public void onScaleModeChanged(RadioGroup group, int checkedId) {
                // An unknown id keeps aspect fit, which also matches rb_scale_aspect_fit.
                IPlayer.ScaleMode sacleModel = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                if (checkedId == R.id.rb_scale_aspect_fit) {
                    sacleModel = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                    //视频按原比例缩放后在指定区域完整的显示视频全部。
                } else if (checkedId == R.id.rb_scale_aspect_fill) {
                    sacleModel = IPlayer.ScaleMode.SCALE_ASPECT_FILL;
                    //视频按原比例缩放，直至填充满区域，剪切掉超出部分。
                } else if (checkedId == R.id.rb_scale_to_fill) {
                    sacleModel = IPlayer.ScaleMode.SCALE_TO_FILL;
                    // 通过改变视频的宽高比填充满整个屏幕。
                }
                mAliyunVodPlayerView.setScaleMode(sacleModel);
            }
        });


        //循环播放
        showMoreView.setOnLoopCheckedChangedListener(new ShowMoreView
                .OnLoopCheckedChangedListener() {
            @Override
            public void onLoopChanged(RadioGroup group, int checkedId) {
                boolean isLoop = false;
                if (checkedId == R.id.rb_loop_open) {
                    isLoop = true;
                } else {
                    isLoop = false;
                }
                mAliyunVodPlayerView.setLoop(isLoop);
            }
        });

        /**
         * 亮度值
         */
        if (mAliyunVodPlayerView != null) {
            float brightness = mAliyunVodPlayerView.getScreenBrightness();
            showMoreView.setBrightness(brightness);
        }
        // Dragging the brightness bar changes the window brightness and tells the player the same
        // value so its own brightness display stays in step.
        showMoreView.setOnLightSeekChangeListener(new ShowMoreView.OnLightSeekChangeListener() {
            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                //进度条拖动引起的值的改变。
                setWindowBrightness(progress);
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setScreenBrightness(progress);
                }
            }

            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });


        /**
         * 音量
         */
        if (null != mAliyunVodPlayerView) {
            showMoreView.setVoiceVolume(mAliyunVodPlayerView.getCurrentVolume());
        }
        showMoreView.setOnVoiceSeekChangeListener(new ShowMoreView.OnVoiceSeekChangeListener() {
            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar runs 0 to 100 and the player expects 0 to 1: 50 becomes 0.5f.
                mAliyunVodPlayerView.setCurrentVolume((float) progress / 100);
            }

            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });
    }

    /**
     * Maps 0 to 100 onto the window's 0.0 to 1.0 brightness, so 60 becomes 0.6f; this affects only
     * this window, not the system setting.
     */
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        float f = (float) brightness / 100;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }

    private int mCurrentBrightValue;
    private AliyunScreenMode currentScreenMode = AliyunScreenMode.Small;

    /**
     * 获取系统当前亮度
     */
    private int getCurrentBrightValue() {
        // Reads the system brightness setting with 255 as the default when it is missing; an
        // exception leaves the result at 0.
        int value = 0;
        ContentResolver cr = getContentResolver();
        try {
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, 255);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 设置为手动调节亮度模式
     */
    public void setManualBright() {
        // Writing system settings needs the WRITE_SETTINGS permission; without it putInt throws,
        // and the exception is printed and ignored.
        try {
            int mode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The player's close button finishes the screen.
     */
    private static class MyOnFinishListener implements AliyunVodPlayerView.OnFinishListener {
        WeakReference<VideoStudyDetailAliActivity> weakReference;

        public MyOnFinishListener(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void onFinishClick() {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private static class MySeekStartListener implements AliyunVodPlayerView.OnSeekStartListener {

        WeakReference<VideoStudyDetailAliActivity> weakReference;

        MySeekStartListener(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void onSeekStart(int currentPosition) {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSeekStart(currentPosition);
            }
        }
    }

    private void onSeekStart(int currentPosition) {
    }

    private static class MySeekCompleteListener implements IPlayer.OnSeekCompleteListener {
        WeakReference<VideoStudyDetailAliActivity> weakReference;

        MySeekCompleteListener(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void onSeekComplete() {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSeekComplete();
            }
        }
    }

    private void onSeekComplete() {
    }


    private static class MyPlayStateBtnClickListener implements AliyunVodPlayerView.OnPlayStateBtnClickListener {
        WeakReference<VideoStudyDetailAliActivity> weakReference;

        MyPlayStateBtnClickListener(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void onPlayBtnClick(int playerState) {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.onPlayStateSwitch(playerState);
            }
        }
    }

    private void onPlayStateSwitch(int playerState) {
    }


    private static class MyOnTipsViewBackClickListener implements OnTipsViewBackClickListener {

        private WeakReference<VideoStudyDetailAliActivity> weakReference;

        public MyOnTipsViewBackClickListener(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void onBackClick() {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.onTipsViewClick();
            }
        }
    }

    private void onTipsViewClick() {
        finish();
    }

    private static class MyOnTipClickListener implements TipsView.OnTipClickListener {
        private WeakReference<VideoStudyDetailAliActivity> weakReference;

        public MyOnTipClickListener(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void onContinuePlay() {

        }

        @Override
        public void onRefreshSts() {

        }

        @Override
        public void onStopPlay() {

        }

        /**
         * A loading timeout just retries the same source; any other error fetches new credentials
         * for the current play type through refresh(false) and reloads.
         */
        @Override
        public void onRetryPlay(int i) {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                if (i == ErrorCode.ERROR_LOADING_TIMEOUT.getValue()) {
                    //加载超时直接重试
                    activity.mAliyunVodPlayerView.reTry();
                } else {
                    activity.refresh(false);
                }
            }

        }

        @Override
        public void onExit() {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onReplay() {

        }

        @Override
        public void onWait() {

        }
    }

    private static class MyOnInfoListener implements IPlayer.OnInfoListener {
        private WeakReference<VideoStudyDetailAliActivity> weakReference;

        public MyOnInfoListener(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.onInfo(infoBean);
            }
        }
    }

    /**
     * Only cache errors are shown, using the message the player supplies.
     */
    private void onInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.CacheError) {
            Toast.makeText(this, infoBean.getExtraMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Devices matched here skip the fullscreen window flags and immersive system UI in landscape;
     * the player is still resized to fill the screen.
     */
    protected boolean isStrangePhone() {
        return Build.DEVICE.equalsIgnoreCase("mx5")
                || Build.DEVICE.equalsIgnoreCase("Redmi Note2")
                || Build.DEVICE.equalsIgnoreCase("Z00A_1")
                || Build.DEVICE.equalsIgnoreCase("hwH60-L02")
                || Build.DEVICE.equalsIgnoreCase("hermes")
                || (Build.DEVICE.equalsIgnoreCase("V4") && Build.MANUFACTURER.equalsIgnoreCase("Meitu"))
                || (Build.DEVICE.equalsIgnoreCase("m1metal") && Build.MANUFACTURER.equalsIgnoreCase("Meizu"))

                ;
    }

    private static class MyOnErrorListener implements IPlayer.OnErrorListener {
        private WeakReference<VideoStudyDetailAliActivity> weakReference;

        public MyOnErrorListener(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.onError(errorInfo);
            }
        }
    }

    /**
     * Only this one error code is recorded, as an expired-credential flag.
     */
    private void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
        if (errorInfo.getCode().getValue() == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()) {
            mIsTimeExpired = true;

        }
    }

    private static class MyOnSoftKeyHideListener implements AliyunVodPlayerView.OnSoftKeyHideListener {
        private WeakReference<VideoStudyDetailAliActivity> weakReference;

        public MyOnSoftKeyHideListener(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void softKeyHide() {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.hideSoftKeyBoard(activity);
            }
        }

        @Override
        public void onClickPaint() {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSoftKeyShow();
            }
        }
    }

    private void onSoftKeyShow() {
    }

    /**
     * 屏幕亮度改变的监听
     */
    private static class MyOnScreenBrightnessListener implements AliyunVodPlayerView.OnScreenBrightnessListener {
        private WeakReference<VideoStudyDetailAliActivity> weakReference;

        public MyOnScreenBrightnessListener(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        /**
         * A brightness gesture on the player changes the window brightness and feeds the same
         * value back to the player.
         */
        @Override
        public void onScreenBrightness(int i) {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.setWindowBrightness(i);
                if (activity.mAliyunVodPlayerView != null) {
                    activity.mAliyunVodPlayerView.setScreenBrightness(i);
                }
            }
        }
    }

    private static class MyOnPositionListener implements OnPositionListener {
        private WeakReference<VideoStudyDetailAliActivity> weakReference;

        public MyOnPositionListener(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        /**
         * Positions are in milliseconds and cast to int, which holds values up to about 596 hours.
         */
        @Override
        public void onPlayPosition(long playPosition, long allPosition) {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.onPlayPositionListener((int) playPosition, (int) allPosition);
            }
        }
    }

    /**
     * Runs on every position tick: counts the play once, and for a reward course the first tick
     * stores the duration as the ring max. The award is requested once the ring is within 3000 ms
     * of the end: for a 600000 ms lesson that is at 597000 ms.
     */
    private void onPlayPositionListener(int playPosition, int allPosition) {
        APPUtil.i("lll", "playPosition=" + playPosition + " allPosition=" + allPosition);
        addVideoPlayCount();
        if (mVideoCourseInfo.getRewardFee() > 0) {
            if (maxProgress == 0) {
                maxProgress = allPosition;
                progressBar.setProgressMax(allPosition);
            }
            upDataProgress(playPosition);
            if (!showArticleAwardPopup && (mProgress >= maxProgress - 3000)) {
                showArticleAwardPopup();
            }
        }

        // Whitelisted users and isCharge 3 lessons get no limit. The first and fourth clauses are
        // covered by the third, so the limit applies to a charged, unpaid lesson or to a
        // member-free, unpaid lesson watched by a non-member.
        if (isWhiteListForLive ||
                (playVideoInfo.getIsCharge() == 3)) {
            videoState.setVisibility(View.GONE);
        } else if ((playVideoInfo.getIsCharge() > 1 && playVideoInfo.getIsPay() == 0) ||
                (playVideoInfo.getIsCharge() == 1 && playVideoInfo.getIsPay() != 1 &&
                        UserDataUtils.getInstance().getMemberInfo() == null) ||
                (playVideoInfo.getIsCharge() > 1 && playVideoInfo.getIsPay() != 1) ||
                (playVideoInfo.getIsCharge() > 1 && playVideoInfo.getVideoVipPrice() == 0 &&
                        playVideoInfo.getIsPay() != 1 && UserDataUtils.getInstance().getMemberInfo() == null)
        ) {
            // A 1200000 ms (20 minute) lesson is over 900000 ms, so it pauses past 300000 ms; a
            // 600000 ms lesson pauses past a fifth of its length, 120000 ms. The check repeats on
            // every tick, so resuming past the limit pauses again at the next tick.
            if (allPosition > 900000) {
                //超过15分钟的视频试看5分钟
                if (playPosition > 300000) {
                    ToastUtils.showShort(mContext, " 试看时间已到，请购买后继续观看完整视频！");
                    GSYVideoManager.onPause();
                    mAliyunVodPlayerView.pause();
                }
            } else {
                if (playPosition > (allPosition / 5)) {
                    ToastUtils.showShort(mContext, " 试看时间已到，请购买后继续观看完整视频！");
                    mAliyunVodPlayerView.pause();
                }
            }
        } else {
            videoState.setVisibility(View.GONE);
        }
    }

    private static class MyOnSeiDataListener implements IPlayer.OnSeiDataListener {
        private WeakReference<VideoStudyDetailAliActivity> weakReference;

        public MyOnSeiDataListener(VideoStudyDetailAliActivity activity) {
            weakReference = new WeakReference<VideoStudyDetailAliActivity>(activity);
        }

        @Override
        public void onSeiData(int type, byte[] data) {
            VideoStudyDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSeiData(type, data);
            }
        }
    }

    /**
     * SEI bytes are logged as text decoded with the platform default charset.
     */
    private void onSeiData(int type, byte[] data) {
        Log.e(TAG, "onSeiData: type = " + type + " data = " + new String(data));
    }

    /**
     * Fetches new credentials for the current global play type and rebuilds the source for
     * mCurrentVideoId. For STS and AUTH a true isDownloadOperation only stores the credentials
     * without reloading the player; MPS always reloads, and any other type just retries the
     * current source.
     */
    private void refresh(boolean isDownloadOperation) {
        if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.STS) {
            new GetAuthInformation().getVideoPlayStsInfo(new GetAuthInformation.OnGetStsInfoListener() {
                @Override
                public void onGetStsError(String error) {
                    com.aliyun.svideo.common.utils.ToastUtils.show(VideoStudyDetailAliActivity.this, error);
                }

                @Override
                public void onGetStsSuccess(AliyunSts.StsBean stsBean) {
                    if (stsBean != null) {
                        GlobalPlayerConfig.mStsAccessKeyId = stsBean.getAccessKeyId();
                        GlobalPlayerConfig.mStsSecurityToken = stsBean.getSecurityToken();
                        GlobalPlayerConfig.mStsAccessKeySecret = stsBean.getAccessKeySecret();
                        VidSts vidSts = getVidSts(mCurrentVideoId);
                        if (!isDownloadOperation && mAliyunVodPlayerView != null) {
                            mAliyunVodPlayerView.setVidSts(vidSts);
                        }
                    }
                }
            });
        } else if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.AUTH) {
            new GetAuthInformation().getVideoPlayAuthInfo(new GetAuthInformation.OnGetPlayAuthInfoListener() {
                @Override
                public void onGetPlayAuthError(String error) {
                    com.aliyun.svideo.common.utils.ToastUtils.show(VideoStudyDetailAliActivity.this, error);
                }

                @Override
                public void onGetPlayAuthSuccess(AliyunPlayAuth.PlayAuthBean playAuthBean) {
                    if (playAuthBean != null) {
                        GlobalPlayerConfig.mPlayAuth = playAuthBean.getPlayAuth();
                        VidAuth vidAuth = getVidAuth(mCurrentVideoId);
                        if (!isDownloadOperation && mAliyunVodPlayerView != null) {
                            mAliyunVodPlayerView.setAuthInfo(vidAuth);
                        }
                    }
                }
            });
        } else if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.MPS) {
            new GetAuthInformation().getVideoPlayMpsInfo(new GetAuthInformation.OnGetMpsInfoListener() {
                @Override
                public void onGetMpsError(String error) {
                    com.aliyun.svideo.common.utils.ToastUtils.show(VideoStudyDetailAliActivity.this, error);
                }

                @Override
                public void onGetMpsSuccess(AliyunMps.MpsBean mpsBean) {
                    if (mpsBean != null) {
                        GlobalPlayerConfig.mMpsRegion = mpsBean.getRegionId();
                        GlobalPlayerConfig.mMpsAuthInfo = mpsBean.getAuthInfo();
                        GlobalPlayerConfig.mMpsHlsUriToken = mpsBean.getHlsUriToken();
                        GlobalPlayerConfig.mMpsAccessKeyId = mpsBean.getAkInfo().getAccessKeyId();

                        GlobalPlayerConfig.mMpsSecurityToken = mpsBean.getAkInfo().getSecurityToken();

                        GlobalPlayerConfig.mMpsAccessKeySecret = mpsBean.getAkInfo().getAccessKeySecret();
                        VidMps vidMps = getVidMps(mCurrentVideoId);
                        if (mAliyunVodPlayerView != null) {
                            mAliyunVodPlayerView.setVidMps(vidMps);
                        }
                    }
                }
            });
        } else {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.reTry();
            }
        }
    }

}
