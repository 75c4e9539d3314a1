/*
 * Binds one patent-medicine line of a record. Each row shows the specification, name, total
 * quantity with its unit, the per-dose amount, the days of use, the usage and the manufacturer.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

public class AdapterRecordChengyaoMedicine extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {

    private List<RecordMedicineInfo> patientsList;

    public AdapterRecordChengyaoMedicine(int layoutResId, List<RecordMedicineInfo> data) {
        super(layoutResId, data);
        this.patientsList = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
        // A null or empty specification shows a placeholder label instead of blank text.
        String guigeStr = TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec();
        helper.setText(R.id.tv_guige,guigeStr);
        helper.setText(R.id.check,item.getMedicinalName());
        // Concatenates the total quantity and the sale unit directly, for example 2 and "盒" become
        // "2盒".
        helper.setText(R.id.tv_he,item.getMedicineTotalSale()+item.getSaleUnit());

        // The per-dose text appears only when the amount is nonzero and a unit exists. Otherwise
        // it is set to an empty string, so that a recycled row does not keep the previous item's
        // dose.
        if(item.getEatOnce() != 0 && !TextUtils.isEmpty(item.getEatUnit())){
            helper.setText(R.id.tv_use_one,"一次"+StringUtil.getString(item.getEatOnce())+item.getEatUnit());
        }else{
            helper.setText(R.id.tv_use_one,"");
        }
        helper.setText(R.id.tv_use_day,item.getUseDay());
        helper.setText(R.id.tv_use_way,item.getUsage());
        helper.setText(R.id.tv_type,item.getManufacturer());
    }
}
