/*
 * On each layout pass it scraps all views, then measures and places every adapter item in order.
 * It tracks a cursor x, the current row top y and the tallest height in the row, and moves to a
 * new row when the next item would pass the right edge.
 */
package com.lanvilix.veldara.rvhelper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right, wrapping to a new row when one does not fit (tags, history words).
 * All items are laid out; the list does not scroll by itself.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int fullW = w + lp.leftMargin + lp.rightMargin;
            // Wraps only when the item overflows and the row already holds something, so an item
            // wider than the whole row still gets a row to itself. Example: with an inner width of
            // 300 and items 120 wide, the third item starts at x=240; 240+120 > 300, so it moves
            // to x=0 on the next row.
            if (x + fullW > getPaddingLeft() + width && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecorated(view, x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + w, y + lp.topMargin + h);
            x += fullW;
            // Row height includes vertical margins, so the next row starts below the tallest
            // item's bottom margin.
            rowHeight = Math.max(rowHeight, h + lp.topMargin + lp.bottomMargin);
        }
    }
}
