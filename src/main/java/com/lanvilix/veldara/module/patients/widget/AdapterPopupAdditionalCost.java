/*
 * Shows additional costs in a popup, each row with a checkbox. The checked state is kept in
 * mCBFlag, keyed by adapter position, so that recycled row views show the right state. Callers can
 * read this public map to find which positions are checked. Missing keys count as unchecked.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.AdditionalCostInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterPopupAdditionalCost extends BaseAdapter<AdditionalCostInfo, BaseViewHolder> {
    /**
     * Maps each adapter position to its checked state. Because the key is the position, the
     * entries describe the current list order only.
     */
    public Map<Integer, Boolean> mCBFlag = null;//处理checkbox点击时错乱现象

    public AdapterPopupAdditionalCost(int layoutResId, List<AdditionalCostInfo> data) {
        super(layoutResId, data);
        mCBFlag = new HashMap<>();
        initCB();
    }

    /**
     * Marks every position in the initial data as unchecked.
     */
    private void initCB() {
        for (int i = 0; i < mData.size(); i++) {
            mCBFlag.put(i, false);
        }
    }

    @Override
    public void setNewData(List<AdditionalCostInfo> data) {
        // Replacing the data clears all stored checks, so the new list starts fully unchecked
        // through the null-means-false rule in convert.
        mCBFlag.clear();
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdditionalCostInfo item) {
        final int position = helper.getAdapterPosition();
        CheckBox checkBox = helper.getView(R.id.check);
        // The listener is replaced before setChecked runs. Otherwise the listener a recycled view
        // kept from its previous position would write this row's state into that old position's
        // entry. The new listener simply writes back the value being restored.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                //记录勾选状态
                if (b) {
                    mCBFlag.put(position, true);
                } else {
                    mCBFlag.put(position, false);
                }
            }
        });
        // 设置checkBox状态(状态保存至Map中)
        checkBox.setChecked(mCBFlag.get(position) == null ? false : mCBFlag.get(position));
        helper.setText(R.id.check,item.getAdditionalName());

        // Appends the yuan unit to the price text.
        helper.setText(R.id.price,String.valueOf(item.getPrice()).concat("元"));

        helper.addOnClickListener(R.id.ll_item_root);
        helper.addOnClickListener(R.id.check);
    }

}
