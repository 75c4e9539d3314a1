/*
 * Adds the newer RecyclerView position method names to the library holder; both map to the one
 * adapter position.
 */
package com.lanvilix.veldara.base;

import android.view.View;

/**
 * The app's list item holder (setText, getView, addOnClickListener ... come from BRVAH's holder).
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /** The holder's position in its adapter (RecyclerView 1.1 has one adapter per list, so it is getAdapterPosition()). */
    public int getBindingAdapterPosition() {
        return getAdapterPosition();
    }

    /**
     * Returns the same value as getBindingAdapterPosition, including -1 (RecyclerView.NO_POSITION)
     * when the holder has no current position.
     */
    public int getAbsoluteAdapterPosition() {
        return getAdapterPosition();
    }
}
