/*
 * Shows the images attached to a comment before sending, preferring the compressed file path when
 * one exists. Taps on the delete icon and on the image are registered as child clicks, so the
 * owner's child-click listener decides what each tap does.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.utils.APPUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 评论待发送的图片，可删除
 */
public class ReplyImgAdapter extends BaseAdapter<LocalMedia, BaseViewHolder> {
    public ReplyImgAdapter(int layoutResId, List<LocalMedia> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView fiv = helper.getView(R.id.fiv);
        String path = TextUtils.isEmpty(item.getCompressPath()) ? item.getPath() : item.getCompressPath();
        APPUtil.onLoadUrlImage(mContext, fiv, path);
        helper.addOnClickListener(R.id.iv_del, R.id.fiv);
    }
}
