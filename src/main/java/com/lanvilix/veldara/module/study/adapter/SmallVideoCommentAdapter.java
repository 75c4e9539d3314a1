/*
 * Binds top-level comments under a short video, each with an optional nested reply list. Every
 * row's holder owns its own reply adapter, and convert attaches it to rv_reply only when the
 * comment is expanded and has replies. Otherwise convert shows an "expand N replies" bar. Clicks
 * inside a reply list are forwarded through OnChildOperateListener with a type code (0 like, 1
 * other child, 2 long press). Clicks on the comment row itself go through the inherited
 * child-click listeners registered in convert.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.study.bean.SmallVideoCommentResultBean;
import com.lanvilix.veldara.module.study.bean.SmallVideoReplyBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

public class SmallVideoCommentAdapter extends BaseAdapter<SmallVideoCommentResultBean.ListBean, SmallVideoCommentViewHolder> {
    /**
     * Holds the reply list of the most recently bound expanded comment; it is overwritten on each
     * such bind, so it does not track any particular row.
     */
    List<SmallVideoReplyBean> arrayList = new ArrayList<>();

    public SmallVideoCommentAdapter(int layoutResId, List<SmallVideoCommentResultBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(SmallVideoCommentViewHolder helper, SmallVideoCommentResultBean.ListBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getUserName()) ? "佚名" : item.getUserName());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_like, item.getLikeNum()+"");
        // An isLike value of 1 shows the highlighted like icon; any other value shows the gray
        // one.
        if (item.getIsLike() == 1) {
            helper.setImageResource(R.id.img_like, R.drawable.ic_svideo_dianz);
        } else {
            helper.setImageResource(R.id.img_like, R.drawable.ic_svideo_dianzan_gray);
        }
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        APPUtil.onLoadUrlImage(mContext, ivAvatar, item.getUserPhoto());
        // These ids and the long-press root reach the outer adapter's own child (long) click
        // listeners, separate from the reply-level listener below.
        helper.addOnClickListener(R.id.img_like);
        helper.addOnClickListener(R.id.img_comment);
        helper.addOnClickListener(R.id.tv_comment);
        helper.addOnClickListener(R.id.ll_open);
        helper.addOnLongClickListener(R.id.rl_root);
        RecyclerView rv_reply = helper.getView(R.id.rv_reply);
        // isOpenReply is the per-comment expanded flag. An expanded comment with no loaded replies
        // just hides the list and leaves ll_open as set by an earlier bind.
        if (item.isOpenReply()) {
            if (item.getReplyList() != null && item.getReplyList().size() > 0) {
                // While replies are open, the expand bar is hidden so it does not duplicate the
                // visible list.
                helper.setGone(R.id.ll_open, false);
                rv_reply.setVisibility(View.VISIBLE);
                rv_reply.setAdapter(helper.getCommentAdapter());
                // Listeners are reattached on every bind because the holder's reply adapter is
                // reused. A like tap sends type 0, and any other registered reply child, such as
                // tv_comment, sends type 1.
                helper.getCommentAdapter().setOnItemChildClickListener((adapter, view, position) -> {
                    if (view.getId() == R.id.img_like) {
                        if (onChildOperateListener != null) {
                            onChildOperateListener.onChildClick(adapter, view, position, 0);
                        }
                    } else {
                        if (onChildOperateListener != null) {
                            onChildOperateListener.onChildClick(adapter, view, position, 1);
                        }
                    }
                });
                // Long presses send type 2 and report the event as consumed only when a listener
                // exists. Otherwise false lets the view's normal long-click handling continue.
                helper.getCommentAdapter().setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                    @Override
                    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                        if (onChildOperateListener != null) {
                            onChildOperateListener.onChildClick(adapter, view, position, 2);
                            return true;
                        }
                        return false;
                    }
                });
                // The default layout params are overridden so each reply row fills the width and
                // wraps its height inside the nested list.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT,
                                RecyclerView.LayoutParams.WRAP_CONTENT);
                    }
                };
                layoutManager.setOrientation(OrientationHelper.VERTICAL);
                rv_reply.setLayoutManager(layoutManager);
                // The holder's adapter gets the same list reference via setData, so the shown
                // replies are this comment's replies.
                arrayList = item.getReplyList();
                helper.setData(arrayList);
            } else {
                rv_reply.setVisibility(View.GONE);
            }
        } else {
            // Collapsed comments show the bar only for a non-zero count, e.g. getCommentNum() of 3
            // gives 展开3条回复; a count of 0 hides the bar.
            rv_reply.setVisibility(View.GONE);
            if (item.getCommentNum() != 0) {
                helper.setGone(R.id.ll_open, true);
                helper.setText(R.id.tv_comment_num, String.format("展开%s条回复", item.getCommentNum()));
            } else {
                helper.setGone(R.id.ll_open, false);
            }
        }
    }


    /**
     * A single listener receives all reply-level events from every row; passing null makes those
     * events no-ops, and long presses then are not consumed.
     */
    public void setOnChildOperateListener(OnChildOperateListener onChildOperateListener) {
        this.onChildOperateListener = onChildOperateListener;
    }

    OnChildOperateListener onChildOperateListener;

    /**
     * type is 0 for a reply like, 1 for any other reply child click and 2 for a reply long press,
     * as set in convert.
     */
    public interface OnChildOperateListener {
        void onChildClick(BaseQuickAdapter adapter, View view, int position, int type);
    }
}
