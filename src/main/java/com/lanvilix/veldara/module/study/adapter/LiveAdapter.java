/*
 * Binds LiveInfo entries into item_study_meeting rows showing a thumbnail, title, introduction and
 * sign-up cost. convert registers each row's root as a child-click view, which is how a tap
 * reaches the listener set in the constructor; that listener opens LiveDetailActivity for the
 * tapped item.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.activity.LiveDetailActivity;
import com.lanvilix.veldara.module.study.bean.LiveInfo;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

/**
 * 课程
 */
public class LiveAdapter extends BaseAdapter<LiveInfo, BaseViewHolder> {

    public LiveAdapter(List<LiveInfo> objects) {
        super(R.layout.item_study_meeting, objects);
        setOnItemChildClickListener((adapter, view, position) -> {
            // A tap is dropped when APPUtil.isDoubleClick reports a repeat click.
            if (APPUtil.isDoubleClick()) {
                return;
            }
            // The cast requires the adapter's context to be an Activity.
            LiveDetailActivity.opan((Activity) mContext,(LiveInfo)adapter.getItem(position));
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveInfo item) {
        ImageView iv_thumb = helper.getView(R.id.iv_thumb);
        if (!TextUtils.isEmpty(item.getHeadPictureUrl())) {
            APPUtil.onLoadUrlImage(mContext, iv_thumb, item.getHeadPictureUrl());
        } else {
            // With no URL, a gray colour resource is shown. This also replaces any image left from
            // a recycled row.
            iv_thumb.setImageResource(R.color.common_bg_gray_color);
        }

        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
        helper.setText(R.id.tv_content, item.getIntroduce());
        ((TextView) helper.getView(R.id.tv_meeting_price)).setText("￥" + item.getSignCost());
        // Without this registration, the constructor's child-click listener never fires for the
        // row.
        helper.addOnClickListener(R.id.item_study_root);
    }
}
