/*
 * Lists OrderBean rows showing each order's id and creation time, with one row marked by a
 * position-based selection. The caller sets the selection, removes rows by position through delet,
 * and receives delete-icon and row taps through the child-click listener.
 */
package com.lanvilix.veldara.module.my.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.OrderBean;

import java.util.List;

public class PopupMenuAdapter extends BaseAdapter<OrderBean, BaseViewHolder> {


    /**
     * -1 marks no row, since no adapter position is negative.
     */
    int selectPostion = -1;

    /**
     * A position at or past the list size is ignored for removal. Either way the whole list is
     * redrawn.
     */
    public void delet(int position) {
        if (position < mData.size()) {
            mData.remove(position);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws every row so the old mark clears and the new one appears.
     */
    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
        notifyDataSetChanged();
    }

    public int getSelectPostion() {
        return selectPostion;
    }



    public PopupMenuAdapter(int layoutResId, @Nullable List<OrderBean> data) {
        super(layoutResId, data);
    }


    @Override
    public void setNewData(List<OrderBean> data) {
        super.setNewData(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        ImageView iv_state = helper.getView(R.id.iv_state);
        // Compares against adapter position, e.g. selection 2 checks only the third row.
        if (selectPostion == helper.getAdapterPosition()) {
            iv_state.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        } else {
            iv_state.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }
        helper.setText(R.id.tv_num,item.getId());
        helper.setText(R.id.tv_time,item.getCreateTime());
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
