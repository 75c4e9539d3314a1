/*
 * Shows one video column as a paged, pull-to-refresh list where each video can be collected,
 * played inline, opened in a detail screen or paid for. getInstance stores the column in the
 * arguments. initData reads it back and, for column id 0, first fills the list from a disk-cached
 * response; lazyInitData then fetches page 1. refreshData picks one of two endpoints from the
 * user's state, and upDataList replaces or extends the list behind the adapter. getPaySign records
 * a pending payment that onPayEvent or a pay-success event later settles, and the shared GSY
 * player is paused and released with the fragment.
 */
package com.lanvilix.veldara.module.study.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.activity.VideoPayActivity;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailActivity;
import com.lanvilix.veldara.module.study.adapter.LivePlay2Adapter;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.LiveTypes;
import com.lanvilix.veldara.module.study.bean.OrderPayBean;
import com.lanvilix.veldara.module.study.bean.ReqBodyCollect;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideo;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.bean.VideoCourseListBean;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.GSYPlayerUtils;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveOtherColumnFragment extends BaseFragment {
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Null until initView builds it, so getLiveAdapter returns null before then.
     */
    BaseAdapter liveAdapter;
    LinearLayoutManager layoutManager;
    LiveTypes.VideoTypesBean mLiveOtherColumn;
    /**
     * Last page requested: reset to 1 by a refresh, and raised when a load-more request is built,
     * before its reply arrives.
     */
    int pageNum = 1;
    /**
     * Handed to the adapter in initView; upDataList and refreshVideoItem change it in place and
     * then notify the adapter.
     */
    List<VideoCourseInfo> list = new ArrayList<>();
    /**
     * True only between getPaySign and the next PayEvent, so this fragment reacts only to payments
     * it started.
     */
    private boolean mIsPay;
    /**
     * Position and id of the video being paid for; refreshVideoItem marks the item paid only when
     * both still match.
     */
    private int mPayPosition = 0;
    private String mPayVideoId = "";

    /**
     * @param position 当前Fragment 的列数
     */
    public static LiveOtherColumnFragment getInstance(LiveTypes.VideoTypesBean mLiveOtherColumn, int position) {
        LiveOtherColumnFragment mHomeArticleFragment = new LiveOtherColumnFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("mLiveOtherColumn", mLiveOtherColumn);
        mBundle.putInt("position", position);
        mHomeArticleFragment.setArguments(mBundle);
        return mHomeArticleFragment;
    }

    @Subscribe
    public void onEventMainThread(EventCenter center) {
        // Events are ignored until the base class's hasFetchData flag is set.
        if (center == null || !hasFetchData) {
            return;
        }
        if (center.getEventCode() == C.CODE.COLLECT_SUCCESS) {
            refreshData(true);
        } else if (center.getEventCode() == C.CODE.GO_TO_PLAY) {
            // Several column fragments can receive the same event, so only the one that is visible
            // and resumed opens payment.
            if (!isVisible() || !isResumed()) {
                return;
            }
            int postion = center.getEventPosition();
            // The event's position indexes this fragment's adapter.
            VideoCourseInfo info = (VideoCourseInfo) liveAdapter.getItem(postion);
            getPaySign(postion, info);
        } else if (center.getEventCode() == C.CODE.VIDEO_ORDER_PAY_SUCCESS) {
            // The event supplies the paid video id, but the position checked is still the one
            // getPaySign stored.
            mPayVideoId = (String) center.getData();
            refreshVideoItem();
        }
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player along with the fragment; onDestroy releases every video it
        // holds.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_study;
    }

    public BaseAdapter getLiveAdapter() {
        return liveAdapter;
    }

    @Override
    public void initView() {
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(liveAdapter);
        // The adapter is built over the shared list field, so later list changes only need a
        // notify call.
        liveAdapter = new LivePlay2Adapter(R.layout.list_video_item_cover, list);
        APPUtil.onBindEmptyView(mContext, liveAdapter);
        mRecyclerView.setAdapter(liveAdapter);
        liveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // One listener serves every clickable child of a row and dispatches on the clicked
                // view's id.
                VideoCourseInfo info = (VideoCourseInfo) liveAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_shoucang:
                    case R.id.tv_shoucang:
                        onShouCangClicked(info, position);
                        break;
                    case R.id.list_item_container:
                    case R.id.list_item_btn:
                        String url = info.getVideoUrl();
                        // An empty URL still goes to playVideo through getVideoUrl, which shows
                        // the "video removed" toast.
                        if (TextUtils.isEmpty(url)) {
                            getVideoUrl(info, position);
                        } else if (url.endsWith(".swf") || url.endsWith(".html")) {
                            ToastUtils.showShort(mContext, "手机暂时不支持这个格式，欢迎去电脑端去学习！");
                        } else {
                            playVideo(info.getIsPay(), info, position);
                        }
                        break;
                    case R.id.item_study_root:
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("VideoListBean", info);
                        openActivity(VideoStudyDetailActivity.class, bundle);
                        break;
                    // The pay button starts the same payment flow as a GO_TO_PLAY event.
                    case R.id.tv_pay_video:
                        getPaySign(position, info);
                        break;
                    case R.id.iv_pinglun:
                        Bundle b1 = new Bundle();
                        b1.putParcelable("VideoListBean", info);
                        b1.putString("pinglun", "评论");
                        openActivity(VideoStudyDetailActivity.class, b1);
                        break;
                    default:
                        break;
                }
            }
        });
        liveAdapter.notifyDataSetChanged();
        // Pull-down reloads page 1 and replaces the list; pull-up asks for the next page and
        // appends.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
    }

    /*收藏视图*/
    public void onShouCangView(VideoCourseInfo info, int position) {
        info.setIsCollect(!info.isIsCollect());
        info.setLikeNum(info.isIsCollect() ? info.getLikeNum() + 1 : info.getLikeNum() - 1);
        if (position < 0) {
            liveAdapter.notifyDataSetChanged();
        } else {
            liveAdapter.notifyItemChanged(position);
        }
    }

    /*收藏切换*/
    public void onShouCangClicked(VideoCourseInfo info, final int position) {
        // Without a logged-in user nothing is sent and the row does not change.
        if (UserDataUtils.getInstance().getUserInfo() == null) {
            return;
        }
        // The current flag chooses between an add request and a delete request.
        if (!info.isIsCollect()) {// 收藏
            ReqBodyCollect reqBody = new ReqBodyCollect(UserDataUtils.getInstance().getUserInfo().getId() + "", UserDataUtils.getInstance().getUserInfo().getUserName(), info.getId() + "", info.getTitle(), "2");
            HttpUtils.getInstance().addCollect(reqBody, new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String s) {
                    if ("true".equals(s)) {

                    }
                }
            });
        } else {
            HttpUtils.getInstance().delCollect(info.getId(), UserDataUtils.getInstance().getUserInfo().getId(), new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String s) {
                    if ("true".equals(s)) {

                    }
                }
            });
        }
        // The row is toggled as soon as the request is sent, without waiting for its reply.
        onShouCangView(info, position);
    }

    public void getVideoUrl(VideoCourseInfo info, final int position) {
        playVideo(info.getIsPay(), info, position);
    }

    /**
     * Marks the row as playing and redraws the list, then gives the shared small-video helper the
     * position, tag, title and URL before startPlay. Only after that are the adapter and isPay
     * handed to GSYPlayerUtils.
     */
    public void playVideo(int isPay, VideoCourseInfo pathBean, final int position) {
        String url = pathBean.getVideoUrl();
        String name = pathBean.getTitle();
        // Reached from the click handler when the URL is empty.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(mContext, "视频已下架！");
            return;
        }

        if (url.endsWith(".swf") || url.endsWith(".html")) {
            ToastUtils.showShort(mContext, "手机暂时不支持这个格式，欢迎去电脑端去学习！");
        } else {
            ((LivePlay2Adapter) liveAdapter).setVideoPlayingPos(position);
            liveAdapter.notifyDataSetChanged();
            GSYPlayerUtils.getInstance().getSmallVideoHelper().setPlayPositionAndTag(position, "TT22");
            GSYPlayerUtils.getInstance().getGsySmallVideoHelperBuilder().setVideoTitle(name).setUrl(url);
            GSYPlayerUtils.getInstance().getSmallVideoHelper().startPlay();
            GSYPlayerUtils.getInstance().setLive2Adapter(liveAdapter);
            GSYPlayerUtils.getInstance().setIsPay(isPay);
        }
    }

    @Override
    public void initData() {
        // Assumes arguments set by getInstance; without them this throws.
        mLiveOtherColumn = (LiveTypes.VideoTypesBean) getArguments().getSerializable("mLiveOtherColumn");
        // Column 0 shows the last cached response at once, before lazyInitData's network load
        // replaces it.
        if (mLiveOtherColumn.getId() == 0) {
            String dataJson = DiskCache.getInstance(mContext).get("VideoCourseListBean");
            if (!StringUtil.isEmpty(dataJson)) {
                upDataList(JSON.parseObject(dataJson, VideoCourseListBean.class), true);
            }
        }
    }

    @Override
    protected void lazyInitData() {
        refreshData(true);
    }

    /**
     * Records which item is being paid for, then opens the pay screen with its id, price and VIP
     * price; the result comes back as a PayEvent.
     */
    public void getPaySign(int position, VideoCourseInfo videoCourseInfo) {
        mIsPay = true;
        mPayPosition = position;
        mPayVideoId = videoCourseInfo.getId();
        OrderPayBean bean = new OrderPayBean();
        bean.setId(videoCourseInfo.getId());
        bean.setPrice(videoCourseInfo.getVideoPrice());
        bean.setVipPrice(videoCourseInfo.getVideoVipPrice());
        VideoPayActivity.opan(mActivity, bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // The flag is cleared on success and on failure, so a later PayEvent is ignored until the
        // next getPaySign.
        if (mIsPay) {
            mIsPay = false;
            if (event.isSuccess()) {
                ToastUtils.showShort(mActivity, R.string.pay_success);
                refreshVideoItem();
            } else {
                ToastUtils.showShort(mActivity, R.string.pay_failed);
            }
        }
    }

    private void refreshVideoItem() {
        // mPayPosition is 0 until a payment starts; an index past the end of the list, for example
        // when it is empty, is ignored.
        if (mPayPosition >= list.size()) {
            return;
        }
        VideoCourseInfo info = list.get(mPayPosition);
        // The list may have been refreshed since payment began, so the id check keeps a different
        // video at that position from being marked paid.
        if (info.getId().equals(mPayVideoId)) {
            info.setIsPay(1);
            // Clears the player's temporary view before the redraw shows the item as paid.
            GSYPlayerUtils.getInstance().cleanTempView();
            liveAdapter.notifyDataSetChanged();
        }
    }

    /*刷新*/
    protected void refreshData(final boolean refreshBool) {
        if (UserDataUtils.getInstance().isDoctorVisitsNoSelectOrg() || UserDataUtils.getInstance().isDoctorOnlineNoSelectOrg()) {
            HttpUtils.getInstance().queryPlatformVideoList(refreshBool ? 1 : ++pageNum, 10, new ReqBodyVideo("" + mLiveOtherColumn.getId()), new BaseObserver<VideoCourseListBean>(mActivity) {
                @Override
                protected void onHandleSuccess(VideoCourseListBean videoCourseListBean) {
                    upDataList(videoCourseListBean, refreshBool);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    endRefreshList();
                }
            });
        } else {
            HttpUtils.getInstance().queryVideoList(refreshBool ? 1 : ++pageNum, 10, new ReqBodyVideo("" + mLiveOtherColumn.getId()), new BaseObserver<VideoCourseListBean>(mActivity) {
                @Override
                protected void onHandleSuccess(VideoCourseListBean videoCourseListBean) {
                    upDataList(videoCourseListBean, refreshBool);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    endRefreshList();
                }
            });
        }
    }

    private void upDataList(VideoCourseListBean videoCourseListBean, boolean refreshBool) {
        // A reply that arrives after the views are unbound is dropped.
        if (refresh == null) {
            return;
        }
        // A missing body or list leaves the data unchanged; endRefreshList still stops the
        // spinners.
        if (videoCourseListBean != null && videoCourseListBean.getList() != null) {
            if (refreshBool) {
                if (mLiveOtherColumn.getId() == 0) {
                    // Only column 0's first page is cached, matching what initData reads.
                    DiskCache.getInstance(mContext).put("VideoCourseListBean", JSON.toJSONString(videoCourseListBean));
                }
                pageNum = 1;
                list.clear();
                list.addAll(videoCourseListBean.getList());
                refresh.setNoMoreData(false);
            } else {
                // Compares the size before appending. With a total of 23, a list of 20 appends
                // page 3's 3 items to reach 23; the next load-more sees 23 >= 23 and ends paging
                // without appending.
                if (list.size() >= videoCourseListBean.getTotal()) {
                    liveAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    list.addAll(videoCourseListBean.getList());
                }
            }
            liveAdapter.notifyDataSetChanged();
        }
    }

    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        // SmartRefreshLayout takes these arguments as a delay in milliseconds. Both are called
        // because the same hook ends either gesture.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
