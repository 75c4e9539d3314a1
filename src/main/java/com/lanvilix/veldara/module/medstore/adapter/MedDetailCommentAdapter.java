/*
 * Binds product comments into a list where each row may hold three nested RecyclerViews: a row of
 * stars, a list of replies and a five-column image grid. The nested adapters come from
 * MedDetailCommentViewHolder. convert attaches them, sets a fresh layout manager on each and hands
 * over the data, or hides the nested list when its count or list is empty. The like and comment
 * views are registered as child click targets, and the row's item is stored on the holder through
 * setItemData.
 */
package com.lanvilix.veldara.module.medstore.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsCommentBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

public class MedDetailCommentAdapter extends BaseAdapter<MedGoodsCommentBean, MedDetailCommentViewHolder> {


    public MedDetailCommentAdapter(int layoutResId, List<MedGoodsCommentBean> data) {
        super(layoutResId, data);

    }

    @Override
    public void setNewData(List<MedGoodsCommentBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(MedDetailCommentViewHolder helper, MedGoodsCommentBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        // Anonymous comments (getIsAnonymity() == 1) show a fixed name and, below, a gray color
        // resource in place of the avatar.
        helper.setText(R.id.tv_name, item.getIsAnonymity() == 1 ? "佚名" : item.getUserName());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // Zero likes shows a text label instead of a number; 3 likes shows "3".
        helper.setText(R.id.tv_like, item.getLikes() > 0 ? item.getLikes() + "" : "有用");
        // An empty portrait URL and the anonymous flag both fall back to the gray color; only the
        // other cases load the image from its URL.
        if (item.getUserPortrait().isEmpty() || item.getIsAnonymity() == 1) {
            helper.<ImageView>getView(R.id.iv_avatar).setImageResource(R.color.gray_bg_t);
        } else {
            APPUtil.onLoadUrlImage(mContext, helper.<ImageView>getView(R.id.iv_avatar), item.getUserPortrait());
        }

        // Registering both the icon and the text means a tap on either one reaches the item-child
        // click listener.
        helper.addOnClickListener(R.id.img_like).addOnClickListener(R.id.tv_like);
        helper.addOnClickListener(R.id.img_comment).addOnClickListener(R.id.tv_comment);

        helper.setItemData(item);
        RecyclerView rvStar = helper.getView(R.id.rv_star);
        // The star list is sized by the count: getStar() of 3 builds star0, star1 and star2, one
        // entry per star. A count of zero or less hides the row.
        if (item.getStar() > 0) {
            rvStar.setVisibility(View.VISIBLE);
            rvStar.setAdapter(helper.getStarAdapter());
            // Each nested manager overrides generateDefaultLayoutParams to fill the parent's width
            // and wrap its height. A new manager is created on every bind.
            LinearLayoutManager manager = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            };
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvStar.setLayoutManager(manager);
            List<String> starList = new ArrayList<>();
            for (int i = 0; i < item.getStar(); i++) {
                starList.add("star" + i);
            }
            helper.setStarData(starList);
        } else {
            rvStar.setVisibility(View.GONE);
        }

        RecyclerView rvReply = helper.getView(R.id.rv_reply);
        // Replies use a vertical list, and the nested list is hidden when there are no replies.
        if (!item.getComments().isEmpty()) {
            rvReply.setVisibility(View.VISIBLE);
            rvReply.setAdapter(helper.getCommentAdapter());
            LinearLayoutManager manager = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            };
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvReply.setLayoutManager(manager);
            helper.setData(item.getComments());
        } else {
            rvReply.setVisibility(View.GONE);
        }

        RecyclerView rvImg = helper.getView(R.id.rv_pic);
        if (!item.getImages().isEmpty()) {
            rvImg.setVisibility(View.VISIBLE);
            rvImg.setAdapter(helper.getImgAdapter());
            // Five columns in vertical orientation wrap the images into rows of five; for example,
            // 7 images fill one full row and put two in the next.
            GridLayoutManager manager = new GridLayoutManager(mContext, 5) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            };
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvImg.setLayoutManager(manager);
            helper.setPicData(item.getImages());
        } else {
            rvImg.setVisibility(View.GONE);
        }
    }

}
