/*
 * Binds the reply rows under a course comment: sender name, text and time, plus the name of the
 * user replied to when one is present.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.text.TextUtils;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.ReplyListBean;

import java.util.List;

/**
 * 课程评论下的回复列表
 */
public class CommentAdapter extends BaseAdapter<ReplyListBean, BaseViewHolder> {
    public CommentAdapter(int layoutResId, List<ReplyListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyListBean item) {
        // A null or empty sender name shows as 佚名 (anonymous), so the name field is never blank.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getFromUname()) ? "佚名" : item.getFromUname());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // Both branches set visibility because rows are recycled. Without the else, a reused row
        // would keep the previous row's reply target.
        if (!TextUtils.isEmpty(item.getToUname())) {
            helper.setText(R.id.tv_reply_name, item.getToUname());
            helper.setVisible(R.id.tv_reply_name, true);
            helper.setVisible(R.id.reply, true);
        } else {
            helper.setVisible(R.id.tv_reply_name, false);
            helper.setVisible(R.id.reply, false);
        }
    }
}
