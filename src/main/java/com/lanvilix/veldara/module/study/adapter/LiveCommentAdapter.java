/*
 * Binds top-level comments with name, time, text, like count, like icon and avatar, and nests a
 * reply list inside each row. Every LiveCommentViewHolder brings its own CommentAdapter. convert
 * attaches it to the row's RecyclerView and feeds it the item's replies. When there are no
 * replies, that view is hidden. Taps on the like icon, the comment icon, the comment text and the
 * grid view are registered as child clicks.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.study.bean.CommentBean;
import com.lanvilix.veldara.module.study.bean.ReplyListBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */

public class LiveCommentAdapter extends BaseAdapter<CommentBean.ListBean, LiveCommentViewHolder> {

    /**
     * Reassigned in convert to the reply list of the row bound most recently; it does not hold
     * every row's replies.
     */
    List<ReplyListBean> arrayList = new ArrayList<>();

    public LiveCommentAdapter(int layoutResId, List<CommentBean.ListBean> objects) {
        super(layoutResId, objects);
    }

    @Override
    public void setNewData(List<CommentBean.ListBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(LiveCommentViewHolder helper, CommentBean.ListBean item) {


        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getFromUname()) ? "佚名" : item.getFromUname());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_like, item.getLikeNum() + "");
        // isIsLike picks the filled or the outline like icon on every bind, so recycled rows never
        // keep a stale icon.
        if (item.isIsLike()) {
            helper.setImageResource(R.id.img_like, R.drawable.xuexi_dianzed);
        } else {
            helper.setImageResource(R.id.img_like, R.drawable.xuexi_dianz);
        }

        ImageView iv_author = helper.getView(R.id.iv_avatar);
        APPUtil.onLoadUrlImage(mContext, iv_author, item.getFromUpic());

        helper.addOnClickListener(R.id.img_like);
        helper.addOnClickListener(R.id.img_comment);
        helper.addOnClickListener(R.id.tv_comment);
        helper.addOnClickListener(R.id.item_home_recommed_girdview);


        // Each holder has its own reply adapter, so rows never share reply data.
        RecyclerView rv = helper.getView(R.id.rv_reply);
        if (item.getReplyList() != null && item.getReplyList().size() > 0) {
            rv.setVisibility(View.VISIBLE);
            rv.setAdapter(helper.getCommentAdapter());
            // Items get full width and wrap-content height. A new layout manager is built on each
            // bind of a row that has replies.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            rv.setLayoutManager(layoutManager);
            arrayList = item.getReplyList();
            // Passes the replies to the holder's CommentAdapter through setNewData.
            helper.setData(arrayList);
        } else {
            // A null or empty reply list hides the nested list. Its adapter keeps whatever replies
            // it held before.
            rv.setVisibility(View.GONE);
        }
    }


}
