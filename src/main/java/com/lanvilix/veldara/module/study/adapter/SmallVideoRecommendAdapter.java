/*
 * Binds cover-only cards for recommended short videos. The cover starts as a gray placeholder and
 * loads remotely only when a cover URL is present. The card root is registered for child clicks,
 * which the owner's listener handles.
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
public class SmallVideoRecommendAdapter extends BaseAdapter<SmallVideoBean, BaseViewHolder> {
    public SmallVideoRecommendAdapter(List<SmallVideoBean> data) {
        super(R.layout.item_small_video_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallVideoBean item) {
        //封面显示
        ImageView iv_thumb = helper.getView(R.id.iv_thumb);
        // The placeholder clears any cover left from a recycled card before the optional remote
        // load.
        iv_thumb.setImageResource(R.color.gray_white);
        if (!TextUtils.isEmpty(item.getCover())) {
            APPUtil.onLoadUrlImage(mContext, iv_thumb, item.getCover());
        }
        helper.addOnClickListener(R.id.cl_item_root);
    }
}
