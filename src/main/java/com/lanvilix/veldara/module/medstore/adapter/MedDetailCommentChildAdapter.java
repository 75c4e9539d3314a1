/*
 * Binds each reply to a single text line made from the author name and the reply content.
 */
package com.lanvilix.veldara.module.medstore.adapter;

import android.text.TextUtils;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.bean.MedGoodsCommentBean;

import java.util.List;

/**
 * 评价下的回复：“回复人：内容”
 */
public class MedDetailCommentChildAdapter extends BaseAdapter<MedGoodsCommentBean.CommentsBean, BaseViewHolder> {

    public MedDetailCommentChildAdapter(int layoutResId, List<MedGoodsCommentBean.CommentsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedGoodsCommentBean.CommentsBean item) {
        // A null or empty user name shows as 商家, and a null content is appended as the text null
        // by string concatenation.
        String name = TextUtils.isEmpty(item.getUserName()) ? "商家" : item.getUserName();
        helper.setText(R.id.tv_content, name + "：" + item.getContent());
    }
}
