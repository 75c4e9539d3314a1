/*
 * Single-choice list of ExpressNetEntity items. The row at selectIndex gets the checked icon and
 * darker name color, and every other row gets the unchecked icon and lighter color. setSelectIndex
 * redraws all rows. Taps on a row root are passed to the caller's child-click listener, which
 * decides the new index.
 */
package com.lanvilix.veldara.module.my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.ExpressNetEntity;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class SelectExpressAdapter extends BaseAdapter<ExpressNetEntity, BaseViewHolder> {


    /**
     * Starts at -1, so nothing is checked until the caller sets an index.
     */
    int selectIndex = -1;

    public SelectExpressAdapter(int layoutResId, @Nullable List<ExpressNetEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Full redraw, so the previous row loses its mark in the same pass.
     */
    public void setSelectIndex(int index) {
        selectIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }


    @Override
    protected void convert(BaseViewHolder helper, ExpressNetEntity item) {
        ImageView iv_isSelected = helper.getView(R.id.checkBox);

        // The icon compares layout position, while the name color below compares adapter position.
        if (selectIndex == helper.getLayoutPosition()) {
            iv_isSelected.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        } else {
            iv_isSelected.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }

        helper.setText(R.id.tv_name, item.getPastName());

        TextView tv_name = helper.getView(R.id.tv_name);
        if (selectIndex == helper.getAdapterPosition()) {
            tv_name.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
        } else {
            tv_name.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
