/*
 * Binds processing-ingredient rows for display only: no child views are registered for clicks.
 * Unlike the editable ProcessAdapter, it shows getAppShowProcessType2 with the sale total and
 * total price, rather than the unit price and added count.
 */
package com.lanvilix.veldara.module.working.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

/**
 * Read-only rows of the processing ingredients of a prescription: kind, name, count and price.
 */
public class ProcessDetailAdapter extends BaseAdapter<ProcessRecordBean, BaseViewHolder> {

    public ProcessDetailAdapter(List<ProcessRecordBean> data) {
        super(R.layout.item_process_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProcessRecordBean item) {
        helper.setText(R.id.tv_type, item.getAppShowProcessType2());
        helper.setText(R.id.tv_name, item.getMedicineName());
        helper.setText(R.id.tv_num, "x" + item.getSaleTotal());
        helper.setText(R.id.tv_price, "￥" + StringUtil.getString(item.getTotalPrice()));
    }
}
