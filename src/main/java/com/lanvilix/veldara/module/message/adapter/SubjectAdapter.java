/*
 * Binds each subject entry to one row: the entry's title goes into the tv_num text view, and the
 * row root is registered as a child-click target, so the hosting list's child-click listener
 * receives the tap.
 */
package com.lanvilix.veldara.module.message.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.message.bean.SubjectBean;

import java.util.List;

/**
 * @describe：主题列表
 */

public class SubjectAdapter extends BaseAdapter<SubjectBean.ListBean, BaseViewHolder> {

    public SubjectAdapter(int layoutResId, List<SubjectBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectBean.ListBean item) {
        helper.setText(R.id.tv_num, item.getTitle());
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
