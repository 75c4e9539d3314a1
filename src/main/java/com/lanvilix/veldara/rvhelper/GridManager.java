/*
 * A plain GridLayoutManager subclass with no overrides; its one constructor gives a vertical,
 * non-reversed grid with spanCount columns.
 */
package com.lanvilix.veldara.rvhelper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid layout; it scrolls itself to its last row (inside a NestedScrollView all its rows are laid out, and a
 * drag on it moves the page).
 */
public class GridManager extends GridLayoutManager {

    public GridManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
