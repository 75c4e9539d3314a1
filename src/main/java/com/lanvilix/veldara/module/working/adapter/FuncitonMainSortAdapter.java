/*
 * Binds each FunctionBean's name and icon into a row, and answers drag callbacks from
 * RecycleItemTouchHelper by changing the backing list in place and notifying only the affected
 * positions. Any move sets a flag that stays set until the owner clears it through setOnMove, so
 * callers can check whether the order changed since they last reset it.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.rvhelper.RecycleItemTouchHelper;

import java.util.Collections;
import java.util.List;

public class FuncitonMainSortAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> implements
        RecycleItemTouchHelper.ItemTouchHelperCallback {

    /**
     * Set by every move; only setOnMove lowers it again.
     */
    private boolean onMove = false;

    public FuncitonMainSortAdapter(int layoutResId) {
        super(layoutResId);
    }

    public FuncitonMainSortAdapter(int layoutResId, List<FunctionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        TextView textView = helper.getView(R.id.tvTitle);
        textView.setText(item.getName());
        helper.setImageResource(R.id.iv_function, item.getImgSrc());
    }

    @Override
    public void onItemDelete(int position) {
        // The item leaves the data list before the removal is notified, so the RecyclerView sees a
        // list size that matches the event.
        getData().remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 移动时回调
     * @param fromPosition
     * @param toPosition
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        onMove = true;
        // Swap exchanges only the two given positions: a move from 1 to 3 trades items 1 and 3 and
        // leaves item 2 where it was.
        Collections.swap(getData(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public boolean isOnMove() {
        return onMove;
    }

    public void setOnMove(boolean onMove) {
        this.onMove = onMove;
    }
}
