/*
 * Binds infusion items: drug name, total sale amount with its unit, a single dose with its unit, a
 * yes/no skin-test flag and an optional manufacturer line. Whether the manufacturer line shows
 * depends on an organisation setting that UserDataUtils supplies on every bind. A change to that
 * setting therefore appears as soon as the rows are bound again.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.List;

/**
 * 输液项目adapter
 */
public class AdapterRecordFluid extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {
    private List<RecordMedicineInfo> patientsList;

    public AdapterRecordFluid(int layoutResId, List<RecordMedicineInfo> data) {
        super(layoutResId, data);
        patientsList = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordMedicineInfo item) {
        holder.setTextColor(R.id.name, mContext.getResources().getColor(R.color.text_color_666));
        holder.setText(R.id.name, item.getMedicinalName());
        holder.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
        // An empty sale unit falls back to a fixed default unit literal.
        holder.setText(R.id.tv_num, StringUtil.getString(item.getMedicineTotalSale()) + (TextUtils.isEmpty(item.getSaleUnit()) ? "支" : item.getSaleUnit()));
        holder.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
        holder.setText(R.id.tv_times, StringUtil.getString(item.getEatOnce()) + item.getEatUnit());
        holder.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.text_color_666));
        // Only the exact string "true" counts as a positive skin test; null, "false" or any other
        // value shows the negative text.
        holder.setText(R.id.tv_time, "true".equals(item.getSkinTest()) ? "是" : "否");
        // Any nonzero print-manufacturer setting shows the manufacturer. Both branches set the
        // text and the visibility, so a recycled row never keeps the other state.
        if(UserDataUtils.getInstance().getOrgInfo().getPrintManufacturer() != 0){
            holder.setGone(R.id.tv_manufacturer,true);
            holder.setText(R.id.tv_manufacturer,item.getManufacturer());
        }else{
            holder.setText(R.id.tv_manufacturer,"");
            holder.setGone(R.id.tv_manufacturer,false);
        }
    }
}
