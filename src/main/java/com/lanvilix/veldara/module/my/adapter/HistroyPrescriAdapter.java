/*
 * History prescription list in which each row shows the patient, medicine type, time and paid
 * price, and registers five child-click targets for the caller to handle. setFunc picks the
 * function button's label for every row. It does not notify, so call it before the rows are bound
 * or refresh afterwards.
 */
package com.lanvilix.veldara.module.my.adapter;

import android.text.TextUtils;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

/**
 * 历史处方列表：func 为 0 时按钮是"载入处方"，否则是"打印处方"
 */
public class HistroyPrescriAdapter extends BaseAdapter<RecordInfo, BaseViewHolder> {
    /**
     * Defaults to 0, so the load label shows until setFunc sets another value.
     */
    int func;

    public HistroyPrescriAdapter(int layoutResId, List<RecordInfo> data) {
        super(layoutResId, data);
    }

    public void setFunc(int func) {
        this.func = func;
    }

    /**
     * 删除一行
     */
    public void delet(int position) {
        // Positions outside the list are ignored instead of throwing.
        if (position >= 0 && position < getData().size()) {
            remove(position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordInfo item) {
        helper.setText(R.id.tv_name, item.getPatientUserName());
        helper.setText(R.id.tv_type, TextUtils.isEmpty(item.getMedicineType()) ? "" : item.getMedicineType());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_price, "￥" + StringUtil.getString(item.getPayPrice()));
        helper.setText(R.id.tv_function, func == 0 ? "载入处方" : "打印处方");
        helper.addOnClickListener(R.id.ll_item_root);
        helper.addOnClickListener(R.id.tv_detil);
        helper.addOnClickListener(R.id.tv_function);
        helper.addOnClickListener(R.id.tv_del);
        helper.addOnClickListener(R.id.tv_edit);
    }
}
