/*
 * Binds the activity's four annotated views from its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the search root; each lookup is
 * required and typed, so a missing id or wrong view class fails at bind time. unbind nulls the
 * stored target before the fields, so a second call throws IllegalStateException.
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

public class ChangeServiceAddressActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private ChangeServiceAddressActivity target;

    public ChangeServiceAddressActivity_ViewBinding(ChangeServiceAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangeServiceAddressActivity_ViewBinding(ChangeServiceAddressActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ChangeServiceAddressActivity target = this.target;
        // Guards against double unbinding, which would otherwise pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;
        target.mRecyclerView = null;
        target.refresh = null;
    }
}
