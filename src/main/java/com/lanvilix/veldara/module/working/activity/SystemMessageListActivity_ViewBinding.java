/*
 * Binds the system message list screen's title, toolbar, segment tab bar, pull-to-refresh layout
 * and list into fields of the activity, and clears them again on unbind. The one-argument
 * constructor searches the window's decor view, so it can only find the views once the activity's
 * layout has been set, and each binding can be unbound just once.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class SystemMessageListActivity_ViewBinding implements Unbinder {
    private SystemMessageListActivity target;

    public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target) {
        // Searching from the decor view covers the whole window, including the toolbar, so no
        // narrower root has to be passed in.
        this(target, target.getWindow().getDecorView());
    }

    public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.s_tab = Utils.findRequiredViewAsType(source, R.id.s_tab, "field 's_tab'", SegmentTabLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // The list field is bound to the view with id rv_live, so the layout must keep that id on
        // the RecyclerView or binding fails.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SystemMessageListActivity target = this.target;
        // Because target is set to null just below, a second unbind call reaches this check and
        // throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;
        target.s_tab = null;
        target.refresh = null;
        target.mRecyclerView = null;
    }
}
