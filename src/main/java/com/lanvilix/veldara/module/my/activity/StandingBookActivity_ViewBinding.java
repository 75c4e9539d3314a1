/*
 * Binds the activity's four view fields to views looked up by id under a root view, defaulting to
 * the window's decor view, and nulls them again on unbind.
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

public class StandingBookActivity_ViewBinding implements Unbinder {
    private StandingBookActivity target;

    public StandingBookActivity_ViewBinding(StandingBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StandingBookActivity_ViewBinding(StandingBookActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is missing from the layout or
        // the view is not of the given type, so a layout change fails here instead of later.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        StandingBookActivity target = this.target;
        // A second unbind throws instead of passing silently, because target is nulled on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;
        target.mRecyclerView = null;
        target.refresh = null;
    }
}
