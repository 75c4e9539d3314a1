/*
 * Shows a paginated two-column grid of short videos with pull-to-refresh and load-more, plus a
 * floating button that opens a video recorder and passes its result on to a publish screen.
 * initView binds the views, the refresh listener and the adapter; lazyInitData then calls
 * autoRefresh, which fires the refresh listener and so refreshData(true). A successful response
 * updates page and merges rows into mList, and onEndNetwork stops the spinners. mList is shared by
 * the adapter and the item click handler, which sends a slice of it to the player screen.
 */
package com.lanvilix.veldara.module.study.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.base.beauty.api.constant.BeautySDKType;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.aliyun.svideo.snap.record.AliyunVideoRecorder;
import com.aliyun.svideosdk.common.struct.common.AliyunSnapVideoParam;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.widget.view.FloatActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragmentLazy;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.activity.AliyunSmallVideoListPlayerActivity;
import com.lanvilix.veldara.module.study.activity.AliyunSmallVideoPublishAcitivity;
import com.lanvilix.veldara.module.study.adapter.SmallVideoAdapter;
import com.lanvilix.veldara.module.study.bean.ReqBodySmallVideoList;
import com.lanvilix.veldara.module.study.bean.SmallVideoBean;
import com.lanvilix.veldara.module.study.bean.SmallVideoResultList;
import com.lanvilix.veldara.rvhelper.GridManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描 述：小视频列表
 */
public class LiveListVideoFragment extends BaseFragmentLazy {
    /**
     * Created in addViewPayVideo over mList; upDataList notifies it after each change to that
     * list.
     */
    BaseAdapter mAdapter;
    /**
     * 1-based number of the last page that loaded successfully; it is set only in the success
     * callback, so a failed load-more leaves it unchanged.
     */
    int page = 1;
    SmartRefreshLayout refresh;
    /**
     * The adapter's backing list, changed in place so the adapter sees every append and clear
     * without being handed a new list.
     */
    List<SmallVideoBean> mList = new ArrayList<>();
    FloatActionButton fab_small_video_release;
    RecyclerView rv_small_video;

    @Override
    public void initData() {

    }


    /**
     * Must run before anything else in initView, because refresh and rv_small_video stay null
     * until these lookups assign them.
     */
    public void findView() {
        refresh = findViewById(R.id.refresh);
        fab_small_video_release = findViewById(R.id.fab_small_video_release);
        rv_small_video = findViewById(R.id.rv_small_video);
        fab_small_video_release.show();
        fab_small_video_release.setOnClickListener(view -> openAlivcSvideoRecordActivity());
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * 实例化LiveListVideoFragment
     */
    public static LiveListVideoFragment newInstance(int function) {
        LiveListVideoFragment fragment = new LiveListVideoFragment();
        Bundle b = new Bundle();
        b.putInt("function", function);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void umengPageStart() {
        UMengUtil.onPageStart(mContext, "LiveListVideoFragment");
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "LiveListVideoFragment");
    }

    @Override
    public void initView() {
        // Order matters: views first, then the listener on refresh, then the adapter on the
        // RecyclerView, since both steps use the fields findView assigns.
        findView();
        //刷新加载
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        addViewPayVideo();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_small_video;
    }

    @Override
    protected void lazyInitData() {
        // Relies on initView having already bound refresh.
        refresh.autoRefresh();
    }

    /**
     * 加载视频列表
     */
    public void refreshData(final boolean isRefresh) {
        // A refresh asks for page 1 and a load-more asks for the page after the last one loaded;
        // the counter is updated only once that page arrives.
        final int requestPage;
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        // Asks for 10 rows per page with an empty request body; the same page size is assumed by
        // the click handler's page arithmetic.
        HttpUtils.getInstance().getSmallVideoList(requestPage, 10, new ReqBodySmallVideoList(), new BaseObserver<SmallVideoResultList>(mActivity) {
            @Override
            protected void onHandleSuccess(SmallVideoResultList list) {
                // Example: with page 2, a load-more asks for page 3; if that request fails, page
                // stays 2 and the next load-more asks for page 3 again.
                page = requestPage;
                upDataList(list, isRefresh);
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // Runs when the request ends, whether it succeeded or failed, so the refresh and
                // load-more spinners always stop.
                endRefreshList();
            }
        });
    }

    /**
     * Merges one response into mList. A refresh replaces the rows and a load-more appends them;
     * afterwards it decides whether paging has ended and which adapter notification to send.
     */
    private void upDataList(SmallVideoResultList list, boolean isRefresh) {
        // Returns early if the refresh layout was never bound, before mList or the adapter are
        // touched.
        if (refresh == null) {
            return;
        }
        if (isRefresh) {
            // A refresh discards all loaded rows and re-enables pull-up loading that an earlier
            // end-of-data call may have switched off.
            page = 1;
            mList.clear();
            refresh.setNoMoreData(false);//恢复上拉状态
        }
        // Size before the append, used as the start of the inserted range; for example, 20 rows
        // plus 10 new ones gives notifyItemRangeInserted(20, 10).
        int pastPosition = mList.size();
        if (list != null) {
            if (list.getList() != null) {
                mList.addAll(list.getList());
            }
        }
        // The total is read only when the response is present; an empty first page also ends
        // paging.
        if (mList.size() == 0 || (list != null && mList.size() >= list.getTotal()))
        {
            // Example: with a total of 25, the third page brings mList to 25, and 25 >= 25 ends
            // paging so no further load-more is triggered.
            mAdapter.loadMoreEnd();
            refresh.setNoMoreData(true);//true表示所有加载完成
            refresh.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
        }
        // A full redraw covers both a replaced list and an empty list, so the bound empty view can
        // show.
        if (isRefresh || mList.isEmpty()) {
            mAdapter.notifyDataSetChanged();
        } else {
            // Only rows from the old size onward are new; the count is the number of rows
            // appended.
            mAdapter.notifyItemRangeInserted(pastPosition, mList.size() - pastPosition);
        }
    }

    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        // Both spinners are finished with a 1 ms delay whichever one was running; finishing the
        // idle one has no visible effect.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 观看视频
     */
    private void addViewPayVideo() {
        // The adapter wraps mList itself, not a copy.
        mAdapter = new SmallVideoAdapter(mList);
        rv_small_video.setLayoutManager(new GridManager(mContext, 2));
        rv_small_video.setNestedScrollingEnabled(false);
        rv_small_video.setAdapter(mAdapter);
        // Binds the empty-state view shown while mList has no rows.
        APPUtil.onBindEmptyView(mContext, mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps that come too soon after the last one.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                // Finds the 1-based page holding the tapped row, with 10 rows per page to match
                // the request size. Position 23 with page 3: 23<10 fails, 23<20 fails, 23<30
                // holds, so pageNum is 3; positions 0 to 9 give 1. If no i matches, pageNum stays
                // 0.
                int pageNum = 0;
                int pageSizeTemp = 10;
                if (position > pageSizeTemp - 1) {
                    for (int i = 1; i <= page; i++) {
                        if (position < i * pageSizeTemp) {
                            pageNum = i;
                            break;
                        }
                    }
                } else {
                    pageNum = 1;
                }
                // beginPosition ends up as the exclusive end index, the smaller of mList.size()
                // and pageNum*10.
                int endPosition = mList.size();
                int beginPosition;
                int pagePosition = pageNum * pageSizeTemp;
                // Example: 25 rows, position 23, pageNum 3 gives pagePosition 30 > 25, so the end
                // is 25 and the slice is rows 23 and 24; position 12 with pageNum 2 gives rows 12
                // to 19.
                beginPosition = endPosition < pagePosition ? mList.size() : pagePosition;
                List<SmallVideoBean> list = mList.subList(position, beginPosition);
                ArrayList arrayList = new ArrayList();
                // An empty slice means the end index equals position, so the tapped item is sent
                // alone and the player always gets at least one video.
                if (list.isEmpty()) {
                    arrayList.add(mList.get(position));
                } else {
                    arrayList.addAll(list);
                }
                APPUtil.i("lll", "pageNum=" + pageNum);
                APPUtil.i("lll", "arrayList.size=" + arrayList.size());
                // Passes the page number with the rows from the tapped one to the end of its page.
                AliyunSmallVideoListPlayerActivity.opan(mContext, pageNum, arrayList);
            }
        });
    }

    /**
     * 打开小视频录制界面
     */
    public void openAlivcSvideoRecordActivity() {
        // 防止快速重复点击
        if (FastClickUtil.isFastClick()) {
            return;
        }

        // Fixed recording settings; the numeric modes are passed through to the builder as they
        // stand.
        VideoQuality quality = VideoQuality.SD;

        int resolutionMode = 3;

        int ratioMode = 2;

        int recordMode = 2;

        int beautyLevel = 80;

        boolean beautyStatus = true;

        CameraType cameraType = CameraType.FRONT;
        FlashType flashType = FlashType.ON;
        VideoCodecs mCodecs = VideoCodecs.H264_SOFT_OPENH264;
        BeautySDKType mBeautyType = BeautySDKType.QUEEN;

        // The builder only collects the values; each one is read back out of mVideoParam into the
        // intent below.
        AliyunSnapVideoParam mVideoParam = new AliyunSnapVideoParam.Builder()
                .setResolutionMode(resolutionMode)
                .setRatioMode(ratioMode)
                .setRecordMode(recordMode)
                .setBeautyLevel(beautyLevel)
                .setBeautyStatus(beautyStatus)
                .setCameraType(cameraType)
                .setFlashType(flashType)
                .setNeedClip(true)
                .setMaxDuration(15000)
                .setMinDuration(2000)
                .setVideoQuality(quality)
                .setGop(30)
                .setVideoCodec(mCodecs)
                .setFrameRate(25)
                .setCropMode(VideoDisplayMode.FILL)
                .setSortMode(0)
                .build();

        // The recorder screen gets its settings only through these named intent extras.
        Intent recordIntent = new Intent(getContext(), AliyunVideoRecorder.class);

        // 将录制需要的参数传递给录制界面
        recordIntent.putExtra("video_resolution",
                mVideoParam.getResolutionMode());
        recordIntent.putExtra("video_ratio",
                mVideoParam.getRatioMode());
        recordIntent.putExtra("record_mode",
                mVideoParam.getRecordMode());
        recordIntent.putExtra("filter_list",
                mVideoParam.getFilterList());
        recordIntent.putExtra("beauty_level",
                mVideoParam.getBeautyLevel());
        recordIntent.putExtra("beauty_status",
                mVideoParam.getBeautyStatus());
        recordIntent.putExtra("camera_type",
                mVideoParam.getCameraType());
        recordIntent.putExtra("falsh_type",
                mVideoParam.getFlashType());
        recordIntent.putExtra("need_clip",
                mVideoParam.isNeedClip());
        recordIntent.putExtra("max_duration",
                mVideoParam.getMaxDuration());
        recordIntent.putExtra("min_duration",
                mVideoParam.getMinDuration());
        recordIntent.putExtra("video_quality",
                mVideoParam.getVideoQuality());
        recordIntent.putExtra("video_gop", mVideoParam.getGop());
        recordIntent.putExtra("sort_mode",
                mVideoParam.getSortMode());
        recordIntent.putExtra("video_framerate",
                mVideoParam.getFrameRate());
        recordIntent.putExtra("crop_mode",
                mVideoParam.getScaleMode());
        recordIntent.putExtra("min_crop_duration", mVideoParam.getMinCropDuration());
        recordIntent.putExtra("min_video_duration", mVideoParam.getMinVideoDuration());
        recordIntent.putExtra("max_video_duration", mVideoParam.getMaxVideoDuration());
        recordIntent.putExtra("sort_mode",
                mVideoParam.getSortMode());

        // Request code 1010 is the one onActivityResult checks for.
        startActivityForResult(recordIntent, 1010);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1010) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.getIntExtra("result_type", 0);
                // Reuses the intent the recorder returned, pointing it at the publish screen so
                // every extra it carries goes along.
                data.setClass(getContext(), AliyunSmallVideoPublishAcitivity.class);
                startActivity(data);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled recording only shows a toast; result codes other than OK and
                // CANCELED are ignored.
                Toast.makeText(getContext(), getResources().getString(R.string.alivc_snap_crop_cancel), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
