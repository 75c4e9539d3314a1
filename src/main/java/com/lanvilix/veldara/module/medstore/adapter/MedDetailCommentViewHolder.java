/*
 * Holds the nested adapters for one goods review cell: a reply list, a star list and a picture
 * strip. Callers fill each through setData, setStarData and setPicData, and use the getters to
 * attach them to views. The picture strip loads each URL with Glide, and a tap on a thumbnail
 * starts ImageActivity with the whole picture list and the tapped position. picList is shared by
 * the strip adapter and that click handler, so the viewer always gets the list the strip is
 * showing.
 */
package com.lanvilix.veldara.module.medstore.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsCommentBean;
import com.lanvilix.veldara.utils.activity.ImageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MedDetailCommentViewHolder extends BaseViewHolder {
    MedGoodsCommentBean item;
    MedDetailCommentChildAdapter commentAdapter;
    MedDetailCommentStarAdapter starAdapter;
    BaseAdapter mImgAdapter;
    /**
     * This same list instance is handed to mImgAdapter, so setPicData must change it in place
     * rather than replace it, or the adapter and the click handler would drift apart.
     */
    ArrayList<String> picList = new ArrayList<>();

    public MedDetailCommentViewHolder(View itemView) {
        super(itemView);
        commentAdapter = new MedDetailCommentChildAdapter(R.layout.item_comment_reply, new ArrayList<>());
        starAdapter = new MedDetailCommentStarAdapter(R.layout.item_medstore_comment_star, new ArrayList<>());

        mImgAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_store_comment_pic, picList) {
            @Override
            protected void convert(BaseViewHolder helper, String s) {
                // centerCrop fills the square cell, the placeholder colour shows until the load
                // finishes, and DiskCacheStrategy.ALL keeps both the source and the resized image
                // on disk.
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(s).apply(options).into((ImageView) helper.getView(R.id.iv_thumb));
                // Registering the thumbnail as a child-click view is what lets the listener set
                // below receive the tap.
                helper.addOnClickListener(R.id.iv_thumb);
            }
        };
        mImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the full picList plus the tapped index, so the viewer can page through
                // every picture of this review.
                view.getContext().startActivity(ImageActivity.getIntent(view.getContext(), picList, 1, position));
            }
        });
    }

    public void setData(List<MedGoodsCommentBean.CommentsBean> list) {
        commentAdapter.setNewData(list);
    }

    public void setPicData(String pics) {
        // Comma-separated URLs, e.g. "a.jpg,b.jpg" gives two cells; trailing empty parts are
        // dropped by split, an empty string still gives one empty entry, and a null argument
        // throws.
        String[] split = pics.split(",");
        picList.clear();
        picList.addAll(Arrays.asList(split));
        // A full refresh is needed because the backing list was changed directly, not through the
        // adapter.
        mImgAdapter.notifyDataSetChanged();
    }

    public void setStarData(List<String> list) {
        starAdapter.setNewData(list);
    }

    public MedDetailCommentChildAdapter getCommentAdapter() {
        return commentAdapter;
    }

    public MedDetailCommentStarAdapter getStarAdapter() {
        return starAdapter;
    }

    public BaseAdapter getImgAdapter() {
        return mImgAdapter;
    }

    public void setItemData(MedGoodsCommentBean item) {
        this.item = item;
    }
}
