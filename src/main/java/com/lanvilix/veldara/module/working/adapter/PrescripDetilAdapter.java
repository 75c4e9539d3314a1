/*
 * Binds one medicine line per row. The title is the course name for a 疗程 line and the medicine
 * name otherwise, followed by the price, the count with its unit, and the line total. The row root
 * is registered as a child-click target.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.text.TextUtils;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

/**
 * Binds medicine lines of an order; the quantity is rounded to 4 places and the line total uses
 * that rounded quantity.
 */
public class PrescripDetilAdapter extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {
    public PrescripDetilAdapter(int layoutResId, List<RecordMedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
        helper.setText(R.id.tv_guige, "疗程".equals(item.getMedicinalType()) ? item.getCourseName() : item.getMedicinalName());
        helper.setText(R.id.tv_jiliang, "￥" + item.getPrice());
        double count = APPUtil.formatDouble4Down5Up(item.getMedicineTotalSale(), 4);
        // The unit defaults to a bag when empty; a course line gets no unit at all, and the type
        // checks below choose other units.
        String name = TextUtils.isEmpty(item.getUnit()) ? "袋" : item.getUnit();
        if (!TextUtils.isEmpty(item.getCourseName())) {//疗程计量单位为空
            name = "";
        } else if (APPUtil.getString(mContext, R.string.string77).equals(item.getMedicinalType()) || "输液".equals(item.getMedicinalType())) {
            // The string77 type and 输液 take their unit from getAppShowMedicineUnit, ignoring both
            // getUnit and the bag default.
            name = item.getAppShowMedicineUnit();
        } else if (APPUtil.getString(mContext, R.string.m_tepy_pingzuang).equals(item.getMedicinalType())) {
            // For the m_tepy_pingzuang type, an empty unit falls back to g instead of 袋.
            name = TextUtils.isEmpty(item.getUnit()) ? "g" : item.getUnit();
        }
        // The count is concatenated as a double, so a whole quantity prints with a trailing .0,
        // for example 3.0袋.
        helper.setText(R.id.tv_shuliang, "" + count + name);
        // Line total is price times the rounded count, for example 2.5 times 3 gives 7.5.
        helper.setText(R.id.tv_yongfa, "￥" + APPUtil.formatDouble4Down5Up(item.getPrice() * count, 4));
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
