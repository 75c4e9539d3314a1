/*
 * A GridLayoutManager with vertical scrolling turned off; both constructors pass straight through
 * to the superclass.
 */
package com.lanvilix.veldara.rvhelper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that lays out all its rows at full height (inside a scrolling page), so it does not
 * scroll by itself.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Only vertical scrolling is blocked; a grid built as horizontal through the four-argument
     * constructor still scrolls sideways.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
