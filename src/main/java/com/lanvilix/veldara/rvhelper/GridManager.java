package com.lanvilix.veldara.rvhelper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid layout that does not scroll itself (for grids inside a scrolling page).
 */
public class GridManager extends GridLayoutManager {

    public GridManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
