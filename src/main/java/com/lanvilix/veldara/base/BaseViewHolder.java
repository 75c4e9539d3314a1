package com.lanvilix.veldara.base;

import android.view.View;

/**
 * The app's list item holder (setText, getView, addOnClickListener ... come from BRVAH's holder).
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
