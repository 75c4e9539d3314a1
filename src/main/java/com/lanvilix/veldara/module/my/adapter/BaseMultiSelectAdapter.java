/*
 * Shared base for checkable medicine lists that keeps the check marks in one map keyed by data
 * position. Subclasses call bindCheckBox from convert, which both shows a row's stored mark and
 * records later ticks. allSelected, cleanCBFlag, checkCB and getmCBFlag let callers set, clear,
 * test and read the same map.
 */
package com.lanvilix.veldara.module.my.adapter;

import android.widget.CheckBox;

import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A medicine list whose rows can be checked: the check marks are kept by adapter position (a missing
 * position counts as unchecked). homeTabIndex tells which home tab the list is shown under.
 */
public abstract class BaseMultiSelectAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {

    /**
     * Keys follow positions, not items, so after rows are inserted or removed a mark stays on
     * whatever item now sits at the old position.
     */
    private Map<Integer, Boolean> mCBFlag = new HashMap<>();//选中标记
    public int homeTabIndex = 0;

    public BaseMultiSelectAdapter(int layoutResId, List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    /** True when at least one row is checked. */
    public boolean checkCB() {
        for (Boolean checked : mCBFlag.values()) {
            if (checked != null && checked) {
                return true;
            }
        }
        return false;
    }

    public Map<Integer, Boolean> getmCBFlag() {
        return mCBFlag;
    }

    public void cleanCBFlag() {
        mCBFlag.clear();
    }

    /**
     * Writes an explicit flag for every index from 0 to size minus 1, so checkCB returns false
     * after allSelected(false). notifyDataSetChanged then rebinds every box.
     */
    public void allSelected(boolean flag) {
        for (int i = 0; i < mData.size(); i++) {
            mCBFlag.put(i, flag);
        }
        notifyDataSetChanged();
    }

    /** Shows the row's check mark in the box and keeps the mark as the box is ticked. */
    protected void bindCheckBox(BaseViewHolder helper, int checkBoxId) {
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        CheckBox cb = helper.getView(checkBoxId);
        // Subtracting the header count above makes the key the same data index that allSelected
        // uses. Detaching the listener before setChecked keeps a recycled view's old listener from
        // writing this row's state into the previous row's position.
        cb.setOnCheckedChangeListener(null);
        Boolean checked = mCBFlag.get(position);
        cb.setChecked(checked != null && checked);
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> mCBFlag.put(position, isChecked));
    }
}
