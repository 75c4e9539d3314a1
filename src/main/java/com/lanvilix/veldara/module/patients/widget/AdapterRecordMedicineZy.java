/*
 * Binds one medicine line: name, display spec, manufacturer, dose equivalent with its weight unit,
 * dispensed quantity and total price. The quantity column prefers the total sale figure and falls
 * back to the medicine count when that total is zero. No colours are set here, so the layout's own
 * styling applies.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

public class AdapterRecordMedicineZy extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {
    private List<RecordMedicineInfo> patientsList;

    public AdapterRecordMedicineZy(int layoutResId, List<RecordMedicineInfo> data) {
        super(layoutResId, data);
        patientsList = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordMedicineInfo item) {
        holder.setText(R.id.name, item.getMedicinalName());
        holder.setText(R.id.tv_spec,item.getAppShowSpec());
        holder.setText(R.id.tv_company,item.getManufacturer());
        holder.setText(R.id.tv_num, StringUtil.getString(item.getEquivalent())+item.getWeightUnit());
        // A total sale of 0 is treated as not set, so the medicine count is shown instead. Both
        // branches append the sale unit, or the default unit literal when the sale unit is empty.
        if(item.getMedicineTotalSale()==0){
        holder.setText(R.id.tv_times, StringUtil.getString(item.getMedicineCount())+(TextUtils.isEmpty(item.getSaleUnit()) ? "支" : item.getSaleUnit()));
        }else{
        holder.setText(R.id.tv_times, StringUtil.getString(item.getMedicineTotalSale())+(TextUtils.isEmpty(item.getSaleUnit()) ? "支" : item.getSaleUnit()));
        }


        // Puts a currency sign in front of the formatted total price.
        holder.setText(R.id.tv_price,"￥"+StringUtil.getString(item.getTotalPrice()));
    }
}
