/*
 * Binds supplier rows for a single-choice list. Each row shows the supplier organisation name, and
 * the row whose layout position equals the stored index gets the highlight colour and background.
 * Callers change the selection through setIndex, which redraws every row so that only one row
 * stays highlighted.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.SupplierBean;

import java.util.List;

public class SupplierSelectAdapter extends BaseAdapter<SupplierBean, BaseViewHolder> {
    /**
     * Holds the selected layout position. The value -1 matches no row, so nothing is highlighted
     * until setIndex is called.
     */
    int index = -1;

    public SupplierSelectAdapter(int layoutResId, List<SupplierBean> data) {
        super(layoutResId, data);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        // Rebinding every row removes the highlight from the previously selected row and applies
        // it to the new one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplierBean item) {
        TextView tvNum = helper.getView(R.id.tv_num);
        // An empty or null organisation name shows a fixed placeholder instead.
        String orgName = TextUtils.isEmpty(item.getSupplierOrgName()) ? "未知" : item.getSupplierOrgName();
        tvNum.setText(orgName);
        if (helper.getLayoutPosition() == index) {
            tvNum.setTextColor(mContext.getResources().getColor(R.color.main_color));
            tvNum.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            tvNum.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            tvNum.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
