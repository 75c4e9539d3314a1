/*
 * A LinearLayoutManager subclass that adds no behaviour. The one-argument constructor gives a
 * vertical, non-reversed list, and the other passes orientation and reverseLayout through.
 */
package com.lanvilix.veldara.rvhelper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A linear list layout; a vertical list scrolls itself to its last row (inside a NestedScrollView all its rows
 * are laid out, and a drag on it moves the page).
 */
public class LinearManager extends LinearLayoutManager {

    public LinearManager(Context context) {
        super(context);
    }

    public LinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
