/*
 * Row holder for comment rows. It owns one CommentAdapter built once per holder over an empty list
 * with item_comment_reply. That adapter is reused whenever the row is rebound, and setData
 * replaces its replies.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.view.View;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.ReplyListBean;

import java.util.ArrayList;
import java.util.List;

public class LiveCommentViewHolder extends BaseViewHolder {

    CommentAdapter commentAdapter;

    public LiveCommentViewHolder(View view) {
        super(view);
        commentAdapter = new CommentAdapter(R.layout.item_comment_reply, new ArrayList<>());
    }

    public void setData(List<ReplyListBean> data) {
        commentAdapter.setNewData(data);
    }

    public CommentAdapter getCommentAdapter() {

        return commentAdapter;
    }
}
