/*
 * Lists additional charges as checkboxes and keeps each selection in mCBFlag, keyed by adapter
 * position. The checkbox listener writes to that map as the user taps. checkCB later walks the
 * positions in order and copies the checked items into selectList, which getSelectList returns.
 * Because flags are keyed by position, delet resets every flag instead of shifting them.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.AdditionalCostInfo;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddCostAdapter extends BaseAdapter<AdditionalCostInfo, BaseViewHolder> {
    /**
     * A missing key counts as unchecked, both in convert and in checkCB.
     */
    private Map<Integer, Boolean> mCBFlag = new HashMap<>();//选中标记
    private List<AdditionalCostInfo> selectList = new ArrayList<>();
    private int homeTabIndex = 0;

    public AddCostAdapter(int layoutResId, List<AdditionalCostInfo> data) {
        super(layoutResId, data);
        initCB();
    }

    /**
     * Puts false only for positions 0 to size-1; keys above that range are not cleared.
     */
    public void initCB() {
        for (int i = 0; i < mData.size(); i++) {
            mCBFlag.put(i, false);
        }
    }

    /**
     * Rebuilds selectList in list order and returns true if at least one item is checked. For
     * example, flags {0:true, 1:false, 2:true} collect items 0 and 2 and return true.
     * getSelectList reflects the current checks only after this has run.
     */
    public boolean checkCB() {
        selectList.clear();
        boolean flag = false;
        for (int i = 0; i < mData.size(); i++) {
            if (mCBFlag.get(i) != null) {
                if (mCBFlag.get(i)) {
                    flag = true;
                    selectList.add(mData.get(i));
                }
            }
        }
        return flag;
    }

    public Map<Integer, Boolean> getmCBFlag() {
        return mCBFlag;
    }

    /**
     * After clearing, every row reads as unchecked until flags are put again.
     */
    public void cleanCBFlag() {
        mCBFlag.clear();
    }

    public void allSelected(boolean flag) {
        for (int i = 0; i < mData.size(); i++) {
            mCBFlag.put(i, flag);
        }
        notifyDataSetChanged();
    }

    public List<AdditionalCostInfo> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<AdditionalCostInfo> selectList) {
        this.selectList = selectList;
    }

    /**
     * 删除重新初始化
     *
     * @param position
     */
    public void delet(int position) {
        // Removing an item moves every later position down by one, so the old flags would point at
        // the wrong rows. Reinitialising sets all of them to false.
        mData.remove(position);
        initCB();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, AdditionalCostInfo item) {
        // Kept final so the listener below can use it to index both mData and mCBFlag.
        final int position = holder.getAdapterPosition();

        CheckBox cb = (CheckBox) holder.getView(R.id.checkBox);
        // The old listener is detached before setChecked, so binding does not fire it.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(mCBFlag.get(position) == null ? false : mCBFlag.get(position));
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking an item whose id is 0 first resets every flag and rebinds, then
                    // marks only this position, which leaves it as the sole selection.
                    if (mData.get(position).getId() == 0) {
                        initCB();
                        notifyDataSetChanged();
                    }
                    mCBFlag.put(position, true);
                } else {
                    mCBFlag.put(position, false);
                }
            }
        });
        // A zero price shows just the name followed by two spaces.
        cb.setText(item.getAdditionalName() + "  " + (item.getPrice() == 0 ? "" : StringUtil.getString(item.getPrice()) + "元"));
    }
}
