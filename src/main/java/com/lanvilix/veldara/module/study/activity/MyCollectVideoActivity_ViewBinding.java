/*
 * Connects the five view fields of MyCollectVideoActivity to views looked up by id, and clears
 * them again on unbind. The one-argument constructor searches from the activity's decor view.
 * findRequiredViewAsType finds each id, casts it to the field's type and uses the quoted field
 * name in its error if the view is absent. unbind nulls every field and the target, so a second
 * call throws; those nulled fields are what the activity's null checks on refresh guard against.
 */
package com.lanvilix.veldara.module.study.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.CommonSearchView;

public class MyCollectVideoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value means the bindings are already
     * cleared.
     */
    private MyCollectVideoActivity target;

    @UiThread
    public MyCollectVideoActivity_ViewBinding(MyCollectVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCollectVideoActivity_ViewBinding(MyCollectVideoActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCollectVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refresh = null;
        target.mToolBar = null;
        target.mTvTitle = null;
        target.csv_search = null;
    }
}
