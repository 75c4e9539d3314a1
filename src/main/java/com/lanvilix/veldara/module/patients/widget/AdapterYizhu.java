/*
 * Shows multi-select chips backed by mCBFlag, a map from adapter position to a selected flag. The
 * map is seeded with false for every item on construction. It is seeded again whenever setNewData
 * replaces the list. The map is public, so selection changes from outside come from writing to it
 * and refreshing the adapter.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.TypeInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医嘱adapter
 */
public class AdapterYizhu extends BaseAdapter<TypeInfo, BaseViewHolder> {
    public Map<Integer, Boolean> mCBFlag = null;//选中map

    public AdapterYizhu(int layoutResId, List<TypeInfo> data) {
        super(layoutResId, data);
        mCBFlag = new HashMap<Integer, Boolean>();
        initCB();
    }

    //初始化
    private void initCB() {
        // Puts false for each current position. Keys beyond the size of the new list, left from an
        // earlier longer list, stay in the map.
        for (int i = 0; i < mData.size(); i++) {
            mCBFlag.put(i, false);
        }

    }

    @Override
    public void setNewData(List<TypeInfo> data) {
        super.setNewData(data);
        // Runs after super.setNewData so that mData already holds the new list when positions are
        // counted.
        initCB();
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeInfo item) {
        int position = helper.getAdapterPosition();
        // A position missing from the map is filled with false first, so unboxing the flag in the
        // check below never meets null.
        if (mCBFlag.get(position) == null) {
            mCBFlag.put(position, false);
        }
        TextView tvPrice = helper.getView(R.id.price);
        tvPrice.setText(item.getOptionName());
        if (mCBFlag.get(position)) {
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.text_color_fff));
            tvPrice.setBackgroundResource(R.drawable.bg_shape_main_color_bold);
        } else {
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            tvPrice.setBackgroundResource(R.drawable.bg_shape_gray_25);
        }

        helper.addOnClickListener(R.id.ll_item_root);
    }
}
