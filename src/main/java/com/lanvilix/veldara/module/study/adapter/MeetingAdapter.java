/*
 * Binds each online meeting entry into the item_study_meeting row: a cover image or a gray
 * placeholder, a title that falls back to "未知" when empty, the introduction, and the sign-up cost
 * prefixed with "￥". Taps on the row root go through the constructor's child-click listener, which
 * opens the meeting detail screen for the tapped item.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.activity.MeetingDetailActivity;
import com.lanvilix.veldara.module.study.bean.MeetingInfo;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

/**
 * @Description 线上会议
 */

public class MeetingAdapter extends BaseAdapter<MeetingInfo, BaseViewHolder> {
    public MeetingAdapter(@Nullable List<MeetingInfo> data) {
        super(R.layout.item_study_meeting, data);
        setOnItemChildClickListener((adapter, view, position) -> {
            // Taps for which APPUtil.isDoubleClick returns true are dropped; the cast below needs
            // the adapter's context to be an Activity.
            if (APPUtil.isDoubleClick()){return;}
            MeetingDetailActivity.opan((Activity) mContext,getItem(position) );
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MeetingInfo meetingInfo) {

        if (!TextUtils.isEmpty(meetingInfo.getHeadPictureUrl())) {
            APPUtil.onLoadUrlImage(mContext, helper.getView(R.id.iv_thumb), meetingInfo.getHeadPictureUrl());
        } else {
            // Setting the gray color when there is no URL keeps a recycled row from showing the
            // previous meeting's cover.
            helper.setImageResource(R.id.iv_thumb, R.color.common_bg_gray_color);
        }



        helper.setText(R.id.tv_title, TextUtils.isEmpty(meetingInfo.getTitle()) ? "未知" : meetingInfo.getTitle());
        helper.setText(R.id.tv_content, meetingInfo.getIntroduce());

        TextView tvMeetingPrice = helper.getView(R.id.tv_meeting_price);
        tvMeetingPrice.setText("￥"+meetingInfo.getSignCost());


        // Registering the root as a clickable child is what lets the constructor's listener fire
        // for this row.
        helper.addOnClickListener(R.id.item_study_root);

    }
}
