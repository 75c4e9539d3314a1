/*
 * Shows the extra costs already added, with the name and price on each row. A click on the delete
 * icon is registered so that the screen owning the list can remove the entry.
 */
package com.lanvilix.veldara.module.patients.widget;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.AdditionalCostInfo;

import java.util.List;

public class AdapterListAdditionalCost extends BaseAdapter<AdditionalCostInfo, BaseViewHolder> {
    public AdapterListAdditionalCost(int layoutResId, List<AdditionalCostInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void setNewData(List<AdditionalCostInfo> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdditionalCostInfo item) {
        helper.setText(R.id.check,item.getAdditionalName());

        // The price is shown exactly as String.valueOf renders it, with no currency suffix, unlike
        // the popup list.
        helper.setText(R.id.price,String.valueOf(item.getPrice()));

        helper.addOnClickListener(R.id.iv_del);
    }

}
