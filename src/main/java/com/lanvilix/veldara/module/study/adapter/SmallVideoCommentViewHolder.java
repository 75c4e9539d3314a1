/*
 * Row holder for the comment list that owns a dedicated reply adapter. Each comment row therefore
 * keeps its own nested list, and setData swaps its contents through setNewData.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.view.View;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.SmallVideoReplyBean;

import java.util.ArrayList;
import java.util.List;

public class SmallVideoCommentViewHolder extends BaseViewHolder {
    /**
     * Created with an empty list per holder instance, so recycled holders reuse one adapter rather
     * than creating a new one each bind.
     */
    SmallVideoReplyAdapter commentAdapter = new SmallVideoReplyAdapter(R.layout.item_comment_reply_small_video, new ArrayList<SmallVideoReplyBean>());

    public SmallVideoCommentViewHolder(View view) {
        super(view);
    }

    public void setData(List<SmallVideoReplyBean> arrayList) {
        commentAdapter.setNewData(arrayList);
    }

    public SmallVideoReplyAdapter getCommentAdapter() {
        return commentAdapter;
    }
}
