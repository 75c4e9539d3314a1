/*
 * Binds the four views that OrderInfoAddressSetActivity reads, looking each one up by id under a
 * root view, and clears them again on unbind. The one-argument constructor uses the window's decor
 * view as that root. findRequiredViewAsType throws if an id is missing or has the wrong type, and
 * names the field in its message. unbind nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.lanvilix.veldara.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class OrderInfoAddressSetActivity_ViewBinding implements Unbinder {
    private OrderInfoAddressSetActivity target;

    public OrderInfoAddressSetActivity_ViewBinding(OrderInfoAddressSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderInfoAddressSetActivity_ViewBinding(OrderInfoAddressSetActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderInfoAddressSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mTvTitle = null;
        target.refresh = null;
        target.mRecyclerView = null;
    }
}
