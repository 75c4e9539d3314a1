/*
 * Shows a course's video lessons in a list, highlights the lesson that is playing and announces
 * each new choice over the event bus. The course is passed in the arguments and read in
 * lazyInitData. The list is filled from outside through setVideoCourseList. A tap on a row's play
 * button, or a new list, goes through setPlayItem, which fetches a missing video URL first.
 * playItem then records the choice, redraws the rows and posts the event. playId and playVideoInfo
 * hold the current choice, and defaultPlay says whether it was picked automatically (0) or by a
 * tap or reset (1).
 */
package com.lanvilix.veldara.module.study.widget;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.bean.VideoInfo;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FragmentLiveCourse extends BaseFragment implements View.OnClickListener {

    /**
     * Set by FragmentLiveCourse_ViewBinding when the view is bound and set back to null on unbind.
     */
    @BindView(R.id.rv_live)
    RecyclerView rv_live;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Wraps mList itself, so the list must be changed in place and then followed by a notify call
     * for rows to update.
     */
    BaseAdapter mAdapter;

    /**
     * Id of the highlighted row; setVideoCourseList sets it to 0 before it chooses again.
     */
    int playId = 0;
    VideoCourseInfo mVideoListBean;

    int pageNum = 1;

    /**
     * Shared with mAdapter, so setVideoCourseList uses clear and addAll; assigning a new list
     * would leave the adapter showing the old one.
     */
    List<VideoInfo> mList = new ArrayList<>();

    /**
     * Last lesson passed to playItem; it outlives list replacements so the same lesson can be
     * found again by id.
     */
    VideoInfo playVideoInfo;

    public int getDefaultPlay() {
        return defaultPlay;
    }

    int defaultPlay = 0;//0 默认播放，1 点击或重置播放

    /**
     * The key "videoListBean" must match the one lazyInitData reads back.
     */
    public static FragmentLiveCourse newInstance(VideoCourseInfo param1) {
        FragmentLiveCourse fragment = new FragmentLiveCourse();
        Bundle args = new Bundle();
        args.putParcelable("videoListBean", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_study;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void initView() {
        (mAdapter = new BaseAdapter<VideoInfo, BaseViewHolder>(R.layout.item_video_course, mList) {
            @Override
            protected void convert(BaseViewHolder holder, VideoInfo item) {
                TextView tv_title = holder.getView(R.id.tv_title);
                tv_title.setText(item.getTitle());
                holder.setText(R.id.tv_tips, item.getPv() + "次学习|");
                TextView tv_author = holder.getView(R.id.tv_author);
                // Needed because the member branch for isCharge 1 hides this view, and a reused
                // row would otherwise stay hidden.
                tv_author.setVisibility(View.VISIBLE);
                TextView tv_orgin_price = holder.getView(R.id.tv_orgin_price);
                TextView tv_vip_logo = holder.getView(R.id.tv_vip_logo);
                TextView tv_on_sale = holder.getView(R.id.tv_on_sale);
                // setFlags replaces all paint flags, so anti-aliasing has to be turned back on
                // afterwards.
                tv_orgin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                tv_orgin_price.getPaint().setAntiAlias(true);//抗锯齿
                holder.setText(R.id.tv_play, "试看");

                // isCharge 0 or 1 is shown as free. For isCharge 1 the price is also shown: in
                // this label when there is no member info, and struck through when there is.
                if (item.getIsCharge() <= 1) {
                    tv_author.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    tv_author.setText("免费");
                    tv_orgin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.GONE);
                    tv_on_sale.setVisibility(View.GONE);
                    holder.setText(R.id.tv_play, "播放");
                    if (item.getIsCharge() == 1) {
                        if (UserDataUtils.getInstance().getMemberInfo() == null) {
                            tv_author.setVisibility(View.VISIBLE);
                            tv_author.setText("￥" + item.getVideoPrice());
                            tv_orgin_price.setVisibility(View.GONE);
                            tv_vip_logo.setVisibility(View.VISIBLE);
                            tv_on_sale.setVisibility(View.VISIBLE);
                            tv_on_sale.setText("免费");
                            holder.setText(R.id.tv_play, "播放");
                        } else {
                            tv_author.setVisibility(View.GONE);
                            tv_orgin_price.setVisibility(View.VISIBLE);
                            tv_orgin_price.setText("￥" + item.getVideoPrice());
                            tv_vip_logo.setVisibility(View.VISIBLE);
                            tv_on_sale.setVisibility(View.VISIBLE);
                            tv_on_sale.setText("免费");
                        }
                    }
                }

                // Paid lesson not yet bought: the full price is struck through and the red label
                // shows the price this user pays.
                if (item.getIsCharge() > 1 && item.getIsPay() != 1) {
                    StringBuffer stringBuffer = new StringBuffer("￥");
                    // A whole price drops its decimals: 99.0 becomes "￥99", while 99.5 stays
                    // "￥99.5".
                    String price = 0 == item.getVideoPrice() % 1 ? ((int) item.getVideoPrice() + "") : item.getVideoPrice() + "";
                    stringBuffer.append(price);
                    tv_orgin_price.setVisibility(View.VISIBLE);
                    tv_orgin_price.setText(stringBuffer);
                    tv_vip_logo.setVisibility(View.VISIBLE);
                    tv_on_sale.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_play, "试看");
                    tv_author.setTextColor(APPUtil.getColor(mContext, R.color.red));
                    if (UserDataUtils.getInstance().getMemberInfo() == null) {
                        // Without member info the label shows half the price, e.g. 80.0 gives 40.0
                        // before formatting, plus a "5折起" badge.
                        tv_author.setText("￥" + APPUtil.formatDouble(item.getVideoPrice() / 2, 2));
                        tv_on_sale.setText("5折起");
                    } else {

                        tv_author.setText("￥" + (0 == item.getVideoVipPrice() % 1 ? (int) item.getVideoVipPrice() + "" : item.getVideoVipPrice() + ""));
                        tv_on_sale.setText("");
                    }
                }

                if (item.getIsPay() == 1) {
                    tv_author.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    tv_author.setText("已购买");
                    tv_orgin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.GONE);
                    tv_on_sale.setVisibility(View.GONE);
                    holder.setText(R.id.tv_play, "播放");
                }

                if (item.getIsCharge() == 3) {
                    tv_author.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    tv_author.setText(item.getRewardFee() > 0 ? "观看视频可获得奖励" : "免费");
                    tv_orgin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.GONE);
                    tv_on_sale.setVisibility(View.GONE);
                    holder.setText(R.id.tv_play, "播放");
                }

                View itemView = holder.getView(R.id.ll_item_root);
                // Rows are compared by id, not by object, so the highlight survives when the list
                // is replaced with new objects.
                if (playId == item.getId()) {
                    itemView.setBackgroundResource(R.color.main_color_transparent_10);
                    tv_title.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                } else {
                    itemView.setBackgroundResource(R.color.white);
                    tv_title.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                }
                // Without this, taps on tv_play would not reach the child click listener below.
                holder.addOnClickListener(R.id.tv_play);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Set before setPlayItem so the posted event marks this as a tap.
                defaultPlay = 1;
                setPlayItem(mList.get(position));
            }
        });
        APPUtil.onBindEmptyView(mContext, mAdapter);
        rv_live.setLayoutManager(new LinearLayoutManager(mContext));
        rv_live.addItemDecoration(new DeflateItemDecoration(15, 1,
                APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_live.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // true starts over and false asks for the next page. Both are switched off below, so these
        // run only if refresh is enabled again.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshData(false);
            }
        });

        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyInitData() {
        // Expects the fragment to be built through newInstance, because getArguments is null
        // otherwise.
        mVideoListBean = getArguments().getParcelable("videoListBean");
        refreshData(true);
    }

    protected void refreshData(boolean isRefresh) {

    }

    /**
     * Stops both the refresh and load-more indicators. The null check covers calls made after
     * unbind has cleared the field.
     */
    private void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Does nothing for a null list or before initView has created mAdapter. If a lesson was played
     * before, it is chosen again by id as a reset (defaultPlay 1). If its id is missing from the
     * new list, nothing is chosen and playId stays 0. If no lesson was played yet, the first row
     * is chosen with defaultPlay 0. An empty list chooses nothing.
     */
    public void setVideoCourseList(List<VideoInfo> list) {
        if (list != null && mAdapter != null) {
            playId = 0;
            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
            if (playVideoInfo != null) {
                for (VideoInfo info : mList
                ) {
                    if (playVideoInfo.getId() == info.getId()) {
                        defaultPlay = 1;//重置播放
                        setPlayItem(info);
                        return;
                    }
                }
            } else {
                if (!mList.isEmpty()) {
                    defaultPlay = 0;
                    setPlayItem(mList.get(0));
                }
            }
        }

    }


    /**
     * With an empty URL, a loading dialog is shown and the URL is fetched by lesson id. The result
     * is copied into this same object, so the list item keeps the URL and later choices skip the
     * request. playItem runs only from onHandleSuccess. The dialog is closed in onEndNetwork.
     */
    private void setPlayItem(VideoInfo tVideoInfo) {
        if (TextUtils.isEmpty(tVideoInfo.getVideoUrl())) {
            MaterialDialog progress = APPUtil.getLoadingDialog(mContext, "请稍等", "正在加载...");
            progress.show();
            HttpUtils.getInstance().getVideoUrl(tVideoInfo.getId(), new BaseObserver<VideoInfo>(mActivity) {
                @Override
                protected void onHandleSuccess(VideoInfo videoInfo) {
                    tVideoInfo.setVideoId(videoInfo.getVideoId());
                    tVideoInfo.setVideoUrl(videoInfo.getVideoUrl());
                    tVideoInfo.setVideoAdUrl(videoInfo.getVideoAdUrl());
                    playItem(tVideoInfo);
                }

                @Override
                protected void onEndNetwork() {
                    super.onEndNetwork();
                    progress.hide();
                    progress.dismiss();
                }
            });
        } else {
            playItem(tVideoInfo);
        }
    }


    /**
     * 校验通过 直接播放
     *
     * @param tVideoInfo
     */
    private void playItem(VideoInfo tVideoInfo) {
        // The choice is stored before the notify call so convert highlights the new row. The event
        // then carries this lesson and the current defaultPlay.
        playVideoInfo = tVideoInfo;
        playId = tVideoInfo.getId();
        mAdapter.notifyDataSetChanged();
        APPUtil.post(new EventCenter(C.CODE.VIDEO_SELECT_PLAY, playVideoInfo, defaultPlay));
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 518) {
                setShouCangIView((Boolean) eventCenter.getData());
            }
        }
    }

    public void setShouCangIView(boolean isVip) {

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
    }
}
