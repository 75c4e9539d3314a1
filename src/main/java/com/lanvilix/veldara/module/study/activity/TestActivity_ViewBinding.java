/*
 * Binds TestActivity's view fields by looking up each id in a root view and checking its type, and
 * later clears those fields. The one-argument constructor uses the window's decor view as the
 * root, so the activity's content must already be set. Utils.findRequiredViewAsType fails when a
 * view is missing or has the wrong type, and its message names the field. unbind nulls every field
 * once.
 */
package com.lanvilix.veldara.module.study.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.CommonSearchView;

public class TestActivity_ViewBinding implements Unbinder {
    private TestActivity target;

    public TestActivity_ViewBinding(TestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TestActivity_ViewBinding(TestActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);

    }

    @Override
    public void unbind() {
        TestActivity target = this.target;
        // target is nulled before the fields are cleared, so any second unbind fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refresh = null;
        target.mToolBar = null;
        target.mTvTitle = null;
        target.csv_search = null;

    }
}
