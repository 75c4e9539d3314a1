/*
 * Adapter whose convert binds no item fields and only registers ll_item_root for child clicks.
 * Each row shows what its layout holds, and the child-click handler set on the adapter receives
 * the tap.
 */
package com.lanvilix.veldara.module.my.adapter;

import androidx.annotation.Nullable;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.CircleMessageBean;

import java.util.List;

/**
 * The medical-case circle's new messages; a tap on a row is reported as a child click on ll_item_root.
 */
public class CircleMessageAdapter extends BaseAdapter<CircleMessageBean, BaseViewHolder> {

    public CircleMessageAdapter(int layoutResId, @Nullable List<CircleMessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleMessageBean item) {
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
