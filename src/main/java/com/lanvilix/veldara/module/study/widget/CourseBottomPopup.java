/*
 * Bottom popup that lists a course's videos, highlights the one selected and asks the host to play
 * a video by posting a VIDEO_SELECT_PLAY event. The host feeds it through setVideoId, which is
 * optional and must be called before the list arrives, and then setVideoCourseList. That call
 * keeps the current selection if its id is still in the new list; otherwise it picks the video
 * matching videoId or the first one. Selection runs through setPlayItem, which first fetches the
 * playback URL when the item has none, and then playItem, which records playId so convert can
 * highlight that row.
 */
package com.lanvilix.veldara.module.study.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.bean.VideoInfo;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CourseBottomPopup extends BasePopupWindow implements View.OnClickListener {

    Context mContext;
    RecyclerView rv_content;
    BaseAdapter mAdapter;
    List<VideoInfo> mList = new ArrayList<>();
    /**
     * Flag sent with the play event: 1 for a user tap or a kept selection, 0 for an automatic
     * choice.
     */
    int defaultPlay = 0;
    /**
     * Currently selected video. It is null until one is chosen and again after each list reset.
     */
    VideoInfo playVideoInfo;
    /**
     * Id of the selected video, compared with every row in convert. 0 means nothing is selected.
     */
    int playId = 0;
    VideoCourseInfo mVideoCourseInfo;
    /**
     * Video to select first when no earlier selection exists. 0 means none.
     */
    long videoId;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_course);
    }

    public CourseBottomPopup(Context context) {
        super(context);
        setAdjustInputMethod(false);
        this.mContext = context;
        findView();
        initView();
        initData();
    }

    public int getDefaultPlay() {
        return defaultPlay;
    }

    public void findView() {
        rv_content = findViewById(R.id.rv_content);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public void initView() {
        mAdapter = new BaseAdapter<VideoInfo, BaseViewHolder>(R.layout.item_video_course, mList) {
            @Override
            protected void convert(BaseViewHolder helper, VideoInfo item) {
                TextView tv_title = (TextView) helper.getView(R.id.tv_title);
                tv_title.setText(item.getTitle());
                helper.setText(R.id.tv_tips, item.getPv() + "次学习|");
                TextView tv_author = (TextView) helper.getView(R.id.tv_author);
                tv_author.setVisibility(View.VISIBLE);
                TextView tv_orgin_price = (TextView) helper.getView(R.id.tv_orgin_price);
                TextView tv_vip_logo = (TextView) helper.getView(R.id.tv_vip_logo);
                TextView tv_on_sale = (TextView) helper.getView(R.id.tv_on_sale);
                // Strike-through for the original-price view, which shows a price that has been
                // cut.
                tv_orgin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_orgin_price.getPaint().setAntiAlias(true);
                helper.setText(R.id.tv_play, "试看");
                //免费
                if (item.getIsCharge() <= 1) {
                    tv_author.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    tv_author.setText("免费");
                    tv_orgin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.GONE);
                    tv_on_sale.setVisibility(View.GONE);
                    helper.setText(R.id.tv_play, "播放");
                    // isCharge 1 keeps the play label but shows a price. Non-members see it in
                    // tv_author; members see it struck through in tv_orgin_price.
                    if (item.getIsCharge() == 1) {
                        if (UserDataUtils.getInstance().getMemberInfo() == null) {
                            tv_author.setVisibility(View.VISIBLE);
                            tv_author.setText("￥" + String.valueOf(item.getVideoPrice()));
                            tv_orgin_price.setVisibility(View.GONE);
                            tv_vip_logo.setVisibility(View.VISIBLE);
                            tv_on_sale.setVisibility(View.VISIBLE);
                            tv_on_sale.setText("免费");
                            helper.setText(R.id.tv_play, "播放");
                        } else {
                            tv_author.setVisibility(View.GONE);
                            tv_orgin_price.setVisibility(View.VISIBLE);
                            tv_orgin_price.setText("￥" + String.valueOf(item.getVideoPrice()));
                            tv_vip_logo.setVisibility(View.VISIBLE);
                            tv_on_sale.setVisibility(View.VISIBLE);
                            tv_on_sale.setText("免费");
                        }
                    }
                }
                //付费
                if (item.getIsCharge() > 1 && item.getIsPay() != 1) {
                    StringBuffer stringBuffer = new StringBuffer("￥");
                    // Whole prices drop the decimals and others keep them: 30.0 shows as ￥30 and
                    // 29.9 as ￥29.9.
                    if (item.getVideoPrice() % 1.0 == 0) {
                        stringBuffer.append(String.valueOf((int) item.getVideoPrice()));
                    } else {
                        stringBuffer.append(String.valueOf(item.getVideoPrice()));
                    }
                    tv_orgin_price.setVisibility(View.VISIBLE);
                    tv_orgin_price.setText(stringBuffer);
                    tv_vip_logo.setVisibility(View.VISIBLE);
                    tv_on_sale.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_play, "试看");
                    tv_author.setTextColor(APPUtil.getColor(mContext, R.color.red));
                    // Non-members see the full price in grey with the original-price view hidden.
                    // Members see the VIP price and an empty sale label.
                    if (UserDataUtils.getInstance().getMemberInfo() == null) {
                        tv_author.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
                        tv_author.setText("￥" + StringUtil.getString(item.getVideoPrice()));
                        tv_orgin_price.setVisibility(View.GONE);
                        tv_on_sale.setText("5折起");
                    } else {
                        tv_author.setText("￥" + StringUtil.getString(item.getVideoVipPrice()));
                        tv_on_sale.setText("");
                    }
                }
                // This block runs after the price blocks, so a bought video overrides whatever
                // they set.
                if (item.getIsPay() == 1) {
                    tv_author.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    tv_author.setText("已购买");
                    tv_orgin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.GONE);
                    tv_on_sale.setVisibility(View.GONE);
                    helper.setText(R.id.tv_play, "播放");
                }
                //可获得观看奖励的视频
                if (item.getIsCharge() == 3) {
                    // Checked last, so it wins even over isPay 1. The reward text appears only
                    // when rewardFee is above 0.
                    tv_author.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    tv_author.setText((item.getRewardFee() > 0) ? "观看视频可获得奖励" : "免费");
                    tv_orgin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.GONE);
                    tv_on_sale.setVisibility(View.GONE);
                    helper.setText(R.id.tv_play, "播放");
                }
                // Rows whose id equals playId get the tinted background and title colour; all
                // others are reset, which matters because rows are recycled.
                if(playId == item.getId()){
                    helper.getView(R.id.ll_item_root).setBackgroundResource(R.color.main_color_transparent_10);
                    tv_title.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                }else{
                    helper.getView(R.id.ll_item_root).setBackgroundResource(R.color.white);
                    tv_title.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                }
                // Only the play button raises the child-click listener below.
                helper.addOnClickListener(R.id.tv_play);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap counts as a user choice, so the event carries 1.
                defaultPlay = 1;
                setPlayItem(mList.get(position));
            }
        });
        APPUtil.onBindEmptyView(mContext, mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_content.setLayoutManager(linearLayoutManager);
        rv_content.addItemDecoration(new DeflateItemDecoration(15, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_content.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    public void initData() {

    }

    public void setVideoId(long id) {
        videoId = id;
    }

    public void setVideoCourseList(List<VideoInfo> list) {
        // A null list, or a call before the adapter exists, changes nothing.
        if (list == null || mAdapter == null) return;
        // The old selection is saved before playId is cleared, so every row loses its highlight
        // until something is selected again.
        VideoInfo previous = playVideoInfo;
        playVideoInfo = null;
        playId = 0;
        defaultPlay = 0;
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // Matching is by id because the new list holds new objects. If the old id is missing,
        // nothing stays selected and no event is posted.
        if (previous != null) {
            for (VideoInfo info : mList) {
                if (previous.getId() == info.getId()) {
                    defaultPlay = 1;
                    setPlayItem(info);
                    break;
                }
            }
        } else if (!mList.isEmpty()) {
            // This path keeps defaultPlay at 0 from the reset above, even when videoId matches a
            // row.
            if (videoId != 0) {
                VideoInfo info = null;
                for (VideoInfo info1 : mList) {
                    if (videoId == info1.getId()) {
                        info = info1;
                        break;
                    }
                }
                // If no row has videoId, the first video is selected.
                setPlayItem(info == null ? mList.get(0) : info);
                return;
            }
            defaultPlay = 0;
            setPlayItem(mList.get(0));
        }
    }

    private void setPlayItem(VideoInfo videoInfo) {
        // With no URL yet, a loading dialog is shown and the URL is fetched. Play starts only from
        // the callback, so a failed fetch posts no event.
        if (TextUtils.isEmpty(videoInfo.getVideoUrl())) {
            MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在加载...");
            dialog.show();
            HttpUtils.getInstance().getVideoUrl((long) videoInfo.getId(), new BaseObserver<VideoInfo>((Activity) mContext) {
                @Override
                protected void onHandleSuccess(VideoInfo info1) {
                    // The fields are written into the list's own object, so selecting it again
                    // plays without another fetch.
                    videoInfo.setVideoId(info1.getVideoId());
                    videoInfo.setVideoUrl(info1.getVideoUrl());
                    videoInfo.setVideoAdUrl(info1.getVideoAdUrl());
                    playItem(videoInfo);
                }
                @Override
                protected void onEndNetwork() {
                    // The dialog is closed when the request's network phase ends.
                    super.onEndNetwork();
                    dialog.hide();
                    dialog.dismiss();
                }
            });
            return;
        }
        playItem(videoInfo);
    }

    private void playItem(VideoInfo videoInfo) {
        playVideoInfo = videoInfo;
        playId = playVideoInfo.getId();
        // The whole list is redrawn so the previously selected row loses its highlight.
        mAdapter.notifyDataSetChanged();
        // The event carries the selected video and the current defaultPlay value.
        APPUtil.post(new EventCenter(C.CODE.VIDEO_SELECT_PLAY,playVideoInfo,defaultPlay));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Vertical slide from offset 1 to 0 over 500 ms; dismissal runs the reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

}
