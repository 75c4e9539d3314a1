/*
 * Shows each history string in a row's text view and registers that same view for child clicks, so
 * the host reacts to a tap through the adapter's listener.
 */
package com.lanvilix.veldara.module.study.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;

import java.util.List;

/**
 * 医案搜索历史（点击搜索）
 */
public class StringListAdapter extends BaseAdapter<String, BaseViewHolder> {
    public StringListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvItemContent, item);
        // Only the text view is registered, so taps elsewhere in the row are not reported as child
        // clicks.
        helper.addOnClickListener(R.id.tvItemContent);
    }
}
