/*
 * Extends BaseViewHolder with getBindingAdapterPosition, which delegates to getAdapterPosition, so
 * callers can use that name; it returns NO_POSITION while the holder is unbound.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

import android.view.View;

import com.lanvilix.veldara.base.BaseViewHolder;

/**
 * The row holder of the review list (its countdown restarts on attach by the row's position).
 */
public class WaitViewHolder extends BaseViewHolder {
    public WaitViewHolder(View view) {
        super(view);
    }

    /**
     * The row's position in this adapter (RecyclerView 1.1 names it getAdapterPosition).
     */
    public int getBindingAdapterPosition() {
        return getAdapterPosition();
    }
}
