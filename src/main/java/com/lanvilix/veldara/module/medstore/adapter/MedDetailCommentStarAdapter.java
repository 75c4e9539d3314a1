/*
 * Draws one star image per item and never reads the strings themselves.
 */
package com.lanvilix.veldara.module.medstore.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;

import java.util.List;

/**
 * 评价星级：每项一颗星，项数即星数
 */
public class MedDetailCommentStarAdapter extends BaseAdapter<String, BaseViewHolder> {

    public MedDetailCommentStarAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Every row gets the same drawable, so a rating of 4 needs a list of four entries of any
        // value.
        helper.setImageResource(R.id.iv_thumb, R.drawable.ic_comment_star);
    }
}
