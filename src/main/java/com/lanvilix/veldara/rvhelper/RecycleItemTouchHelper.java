/*
 * An ItemTouchHelper callback for a BaseQuickAdapter. getMovementFlags allows dragging in all four
 * directions and no swipe. onMove either hands the move to the adapter, when it implements
 * ItemTouchHelperCallback, or reorders adapter.getData() itself and notifies the move.
 */
package com.lanvilix.veldara.rvhelper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;

/**
 * Drag to reorder the items of an adapter (long press, any direction); no swipe.
 */
public class RecycleItemTouchHelper extends ItemTouchHelper.Callback {

    /** An adapter that handles the moves itself (and deletes) implements this. */
    public interface ItemTouchHelperCallback {
        void onItemDelete(int position);

        void onMove(int fromPosition, int toPosition);
    }

    private final BaseQuickAdapter adapter;

    public RecycleItemTouchHelper(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPos = from.getAdapterPosition();
        int toPos = to.getAdapterPosition();
        // Positions outside the data list reject the move, including NO_POSITION (-1), which a
        // holder can report during a layout change.
        if (fromPos < 0 || toPos < 0 || fromPos >= adapter.getData().size() || toPos >= adapter.getData().size()) {
            return false;
        }
        if (adapter instanceof ItemTouchHelperCallback) {
            ((ItemTouchHelperCallback) adapter).onMove(fromPos, toPos);
            return true;
        }
        // Adjacent swaps move the item one step at a time and keep the others in order. Example:
        // moving 1 to 3 swaps 1 with 2, then 2 with 3, so the item lands at 3 and the former items
        // 2 and 3 become 1 and 2.
        if (fromPos < toPos) {
            for (int i = fromPos; i < toPos; i++) {
                Collections.swap(adapter.getData(), i, i + 1);
            }
        } else {
            for (int i = fromPos; i > toPos; i--) {
                Collections.swap(adapter.getData(), i, i - 1);
            }
        }
        adapter.notifyItemMoved(fromPos, toPos);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
