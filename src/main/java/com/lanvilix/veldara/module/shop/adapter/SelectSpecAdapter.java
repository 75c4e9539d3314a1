/*
 * Draws a single-selection list of SKU options. The row at selectIndex is highlighted and all
 * others are drawn gray, so the first SKU appears selected by default. setSelectIndex redraws the
 * whole list. Taps on ll_item_root are reported to the caller's child-click listener.
 */
package com.lanvilix.veldara.module.shop.adapter;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.shop.bean.ShopRootBean;

import java.util.List;

public class SelectSpecAdapter extends BaseAdapter<ShopRootBean.ListBean.TproductSkuListBean, BaseViewHolder> {
    public SelectSpecAdapter(int layoutResId, List<ShopRootBean.ListBean.TproductSkuListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Defaults to 0; an index outside the list highlights no row.
     */
    int selectIndex = 0;

    /**
     * The full redraw repaints both the old and new highlighted rows.
     */
    public void setSelectIndex(int position) {
        selectIndex = position;
        notifyDataSetChanged();
    }


    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopRootBean.ListBean.TproductSkuListBean item) {
        TextView tvNum = (TextView) helper.getView(R.id.tv_num);
        tvNum.setText(item.getSkuName());

        // Compared against the adapter position, so the highlight follows position, not the SKU
        // object.
        if (selectIndex == helper.getAdapterPosition()) {
            tvNum.setTextColor(mContext.getResources().getColor(R.color.white));
            tvNum.setBackgroundResource(R.drawable.bg_shape_main_color_bold);
        } else {
            tvNum.setTextColor(mContext.getResources().getColor(R.color.text_color_999));
            tvNum.setBackgroundResource(R.drawable.bg_shape_gray_25);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }

}
