/*
 * Each row first binds its check mark through bindCheckBox, then fills in the name, maker, stock,
 * retail price and shelf number, and registers five buttons as child clicks. The stock text comes
 * from stockText, which subclasses override to change how stock reads. Here it is the stock count
 * followed by the unit.
 */
package com.lanvilix.veldara.module.my.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

/**
 * 药品信息 list (Chinese medicine): a checkable row per clinic medicine with its stock, retail
 * price and shelf location; edit, location, price, stock take and shelf on/off are row buttons.
 */
public class InventoryListAdapter extends BaseMultiSelectAdapter {

    public InventoryListAdapter(int layoutResId, List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicineInfo item) {
        bindCheckBox(helper, R.id.cb_select);
        helper.setText(R.id.tv_name, item.getFullName());
        helper.setText(R.id.tv_manufacturer, item.getManufacturer());
        helper.setText(R.id.tv_stock, stockText(item));
        helper.setText(R.id.tv_price, "￥" + StringUtil.getString(item.getRetailPrice()));
        helper.setText(R.id.tv_number, item.getLocationNumber());
        // Status 1 is on the shelf, so the button offers taking it off.
        helper.setText(R.id.tv_sold_out, item.getStatus() == 1 ? "下架" : "上架");
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.ll_number);
        helper.addOnClickListener(R.id.ll_price);
        helper.addOnClickListener(R.id.tv_pancun);
        helper.addOnClickListener(R.id.tv_sold_out);
    }

    protected String stockText(MedicineInfo item) {
        // Stock 12 with unit "g" gives "12g", and a null unit gives just "12".
        return item.getStock() + (item.getUnit() == null ? "" : item.getUnit());
    }
}
