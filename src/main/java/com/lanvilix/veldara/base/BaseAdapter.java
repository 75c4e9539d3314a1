/*
 * Passes the item layout id, with or without an initial list, straight to BaseQuickAdapter and
 * adds nothing else.
 */
package com.lanvilix.veldara.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * The app's list adapter: one item layout, items bound in convert(holder, item).
 */
public abstract class BaseAdapter<T, K extends com.chad.library.adapter.base.BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }
}
