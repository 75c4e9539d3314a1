/*
 * Multi-select list of TypeInfo options. Tapping a row's root flips that item's selected flag and
 * redraws the list, and convert paints each row from the flag. mCBFlag mirrors the flags keyed by
 * position and is filled only as rows are bound; checkCB, isChecked and getmCBFlag read that map,
 * and cleanCBFlag empties it.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.TypeInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMultiTypeAdapter extends BaseAdapter<TypeInfo, BaseViewHolder> {
    public Map<Integer, Boolean> mCBFlag = new HashMap<>();

    public SelectMultiTypeAdapter(List<TypeInfo> data) {
        super(R.layout.item_textview_select, data);
        // Toggling is set up in the constructor and stored on the TypeInfo objects; mCBFlag is
        // only rebuilt from them when rows redraw.
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    TypeInfo info = getItem(position);
                    info.setSelected(!info.isSelected());
                    notifyDataSetChanged();
                }
            }
        });
    }

    private void initCB() {
        for (int i = 0; i < mData.size(); i++) {
            mCBFlag.put(i, false);
        }
    }

    /**
     * Returns true at the first position from 0 to size-1 whose flag is true. Missing keys count
     * as false, so a selected item whose row was never bound is not counted.
     */
    public boolean checkCB() {
        for (int i = 0; i < mData.size(); i++) {
            if (mCBFlag.get(i) != null && mCBFlag.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A position with no entry, such as one not yet bound or one removed by cleanCBFlag, reads as
     * false.
     */
    public boolean isChecked(int pos) {
        return mCBFlag.get(pos) == null ? false : mCBFlag.get(pos);
    }

    public Map<Integer, Boolean> getmCBFlag() {
        return mCBFlag;
    }

    public void cleanCBFlag() {
        mCBFlag.clear();
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeInfo item) {
        int pos = helper.getAdapterPosition();
        TextView view = helper.getView(R.id.tv_num);
        view.setText(item.getOptionName());
        boolean bl = item.isSelected();
        // The key is the position from getAdapterPosition, so each entry reflects the item last
        // drawn at that position.
        mCBFlag.put(pos, bl);
        if (bl) {
            view.setTextColor(mContext.getResources().getColor(R.color.main_color));
            view.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            view.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            view.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }

}
