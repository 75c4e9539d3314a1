/*
 * Single-choice list of plain strings: the row at selectIndex shows the checked icon and darker
 * text, and every other row the unchecked icon and lighter text. Row taps go to the caller's
 * child-click listener.
 */
package com.lanvilix.veldara.module.my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.utils.APPUtil;

public class SelectManufacturerAdapter extends BaseAdapter<String, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row shows as selected as soon as any item is present.
     */
    int selectIndex = 0;

    /**
     * Starts with no data; items are supplied later through the base adapter.
     */
    public SelectManufacturerAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Redraws all rows so both old and new selection update.
     */
    public void setSelectIndex(int index) {
        selectIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_isSelected = helper.getView(R.id.checkBox);

        if (selectIndex == helper.getLayoutPosition()) {
            iv_isSelected.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        } else {
            iv_isSelected.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }

        helper.setText(R.id.tv_name, item);

        TextView tv_name = helper.getView(R.id.tv_name);
        if (selectIndex == helper.getAdapterPosition()) {
            tv_name.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
        } else {
            tv_name.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
