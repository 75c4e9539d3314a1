/*
 * Binds recent-conversation rows from RecentInfo, showing the pinned background, the name, the
 * latest message text, the session time, an unread badge and an avatar. Every row gets the fixed
 * state label 待支付, and taps on the row body and on its close control go to the adapter's
 * item-child listener.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetia.im.imcore.service.RecentInfo;
import com.valtetia.im.utils.DateUtil;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class ChatAdapter extends BaseAdapter<RecentInfo, BaseViewHolder> {
    public ChatAdapter(List<RecentInfo> data) {
        super(R.layout.item_visits_online, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentInfo item) {
        //会话置顶背景
        if (item.isTop()) {
            // Pinned conversations get a grey background parsed from an eight-digit ARGB string;
            // all others are white.
            helper.getView(R.id.item_content).setBackgroundColor(Color.parseColor("#f4f4f4f4"));
        } else {
            helper.getView(R.id.item_content).setBackgroundColor(Color.WHITE);
        }
        ImageView mAvatar = helper.getView(R.id.iv_avatar);
        TextView message_count_notify = helper.getView(R.id.message_count_notify);
        TextView tv_sssj = helper.getView(R.id.tv_phone);
        TextView tv_mssj = helper.getView(R.id.tv_message);
        TextView tv_address = helper.getView(R.id.tv_address);
        String userName = item.getName();
        String name = item.getLatestMsgData();
        // The update time is formatted by DateUtil.getSessionTime for the time column.
        String sssj = DateUtil.getSessionTime(item.getUpdateTime());
        int addr = item.getUnReadCnt();
        String mean = null;
        // Only the first avatar URL is used; a null or empty list leaves mean as null.
        if (item.getAvatar() != null && item.getAvatar().size() > 0) {
            //设置头像显示
            mean = item.getAvatar().get(0);
        }
        if (addr > 0) {
            String unReadMsgCnt = String.valueOf(addr);
            // The badge count is capped: 150 unread shows 99+, 7 shows 7, and 0 or fewer hides the
            // badge.
            if (addr > 99) {
                unReadMsgCnt = "99+";
            }
            //设置未读条数
            message_count_notify.setVisibility(View.VISIBLE);
            message_count_notify.setText(unReadMsgCnt);
        } else {
            message_count_notify.setVisibility(View.GONE);
        }

        // With no avatar URL, gender 1 picks the male placeholder and every other value picks the
        // female one.
        if (TextUtils.isEmpty(mean)) {
            if (1 == item.getGender()) {
                mAvatar.setBackgroundResource(R.drawable.headmale);
            } else {
                mAvatar.setBackgroundResource(R.drawable.headfemale);
            }
        } else {
            //设置头像显示
            APPUtil.onLoadUrlImage(mContext, mAvatar, mean);
        }
        // The user name goes into the view with id tv_phone, the latest message into tv_message
        // and the formatted time into tv_address.
        tv_sssj.setText(userName);
        tv_mssj.setText(name);
        tv_address.setText(sssj);
        helper.setText(R.id.tv_state, "待支付");
        helper.addOnClickListener(R.id.item_content);
        helper.addOnClickListener(R.id.tv_close);
    }

}
