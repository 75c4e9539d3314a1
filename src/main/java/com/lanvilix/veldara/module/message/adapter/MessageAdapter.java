/*
 * Adapter for a list of plain strings: convert writes each string into the row's tv_name, using
 * whatever row layout the caller passes in.
 */
package com.lanvilix.veldara.module.message.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;

import java.util.List;

/**
 * The rows of the message list: one text each.
 */
public class MessageAdapter extends BaseAdapter<String, BaseViewHolder> {
    public MessageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
