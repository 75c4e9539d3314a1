/*
 * Binds each search history word to a text view and registers the row root as a child click, so
 * the owner's child-click listener handles the chosen word.
 */
package com.lanvilix.veldara.module.study.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;

import java.util.List;

/**
 * 搜索历史词（可点击）
 */
public class StringAdapter extends BaseAdapter<String, BaseViewHolder> {
    public StringAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvItemContent, item);
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
