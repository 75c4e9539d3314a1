/*
 * Binds short-video cards to a creator avatar, a cover, a title and a creator name. Each image
 * view first gets a local placeholder and only loads the remote image when its URL is non-empty,
 * so recycled cards never show a stale picture. The card root is registered for child clicks,
 * leaving the click handling to whoever sets the adapter's listener.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.SmallVideoBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

/**
 * 视频学习-默认列表
 */
public class SmallVideoAdapter extends BaseAdapter<SmallVideoBean, BaseViewHolder> {
    public SmallVideoAdapter(List<SmallVideoBean> data) {
        super(R.layout.item_small_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallVideoBean item) {
        //人物显示
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // The default avatar is applied first, so an empty avatar URL leaves the placeholder
        // rather than the previous row's face.
        iv_avatar.setImageResource(R.drawable.headfemale_doc);
        if (!TextUtils.isEmpty(item.getAvatar())) {
            APPUtil.onLoadUrlImage(mContext, iv_avatar, item.getAvatar());
        }
        //封面显示
        ImageView iv_thumb = helper.getView(R.id.iv_thumb);
        iv_thumb.setImageResource(R.color.gray_white);
        if (!TextUtils.isEmpty(item.getCover())) {
            APPUtil.onLoadUrlImage(mContext, iv_thumb, item.getCover());
        }
        //标题显示
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
        //创作者姓名
        helper.setText(R.id.tv_creator, item.getAppShowName());
        // Only the root is registered, so every tap on the card arrives as a child click with this
        // view id.
        helper.addOnClickListener(R.id.cl_item_root);
    }
}
