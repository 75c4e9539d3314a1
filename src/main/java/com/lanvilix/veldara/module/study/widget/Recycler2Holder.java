/*
 * Binds one row of a video course list by loading the row's cover image and registering the row
 * with a shared small-video helper. The constructor looks up the player, container, play button
 * and cover views once. onBind runs for each bound position, and the helper later uses the
 * registered container and button to play video in that row.
 */
package com.lanvilix.veldara.module.study.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.GSYPlayerUtils;

public  class Recycler2Holder extends BaseViewHolder {

    Context context = null;
    FrameLayout videoContainer;
    ImageView playerBtn;
    ImageView imageView;
    StandardGSYVideoPlayer gsyVideoPlayer;
    public static final String TAG = "RecyclerView22List";
    /**
     * This constructor finds the row's views like the single-argument one and keeps the given
     * context.
     */
    public Recycler2Holder(Context context, View itemView) {
        this(itemView);
        this.context = context;
    }

    public Recycler2Holder(View itemView) {
        super(itemView);
        // The context comes from the row view by default; the two-argument constructor replaces it
        // afterwards with the context it is given.
        context = itemView.getContext();
        gsyVideoPlayer = (StandardGSYVideoPlayer)itemView.findViewById(R.id.video_item_player);
        videoContainer= (FrameLayout) getView(R.id.list_item_container);
        playerBtn= (ImageView) getView(R.id.list_item_btn);
        imageView= (ImageView) getView(R.id.imageView);
    }


    public void onBind(final int position, VideoCourseInfo info) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An empty thumbnail is replaced by a fixed placeholder string, so the image loader is
        // never handed an empty URL.
        APPUtil.onLoadUrlImage(context, imageView, TextUtils.isEmpty(info.getThumb())?"xxx":info.getThumb());
        // The adapter position is the key the shared helper uses to track this row's cover,
        // container and play button, so it must be the current bound position.
        GSYPlayerUtils.getInstance().getSmallVideoHelper().addVideoPlayer(position, imageView, "TT22",videoContainer, playerBtn);
    }
}
