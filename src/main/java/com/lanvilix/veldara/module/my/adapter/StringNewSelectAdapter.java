/*
 * Single-choice string grid. setIndex stores the selected position and redraws all rows, and
 * convert gives the row at that layout position the selected colour and background and every other
 * row the plain ones. Taps come as child clicks on ll_item_root, so the caller decides when to
 * call setIndex.
 */
package com.lanvilix.veldara.module.my.adapter;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;

import java.util.List;

/**
 * Single-choice grid of strings (the circle state filter); -1 means nothing is selected.
 */
public class StringNewSelectAdapter extends BaseAdapter<String, BaseViewHolder> {
    int index = -1;//被选中的位置

    public StringNewSelectAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_num = helper.getView(R.id.tv_num);
        tv_num.setText(item);
        // The default of -1 matches no row, so everything starts drawn as unselected.
        if (helper.getLayoutPosition() == index) {
            tv_num.setTextColor(mContext.getResources().getColor(R.color.main_color));
            tv_num.setBackgroundResource(R.drawable.bg_shape_gray_selected_t_2);
        } else {
            tv_num.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            tv_num.setBackgroundResource(R.drawable.bg_shape_gray_t_2);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
