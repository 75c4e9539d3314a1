/*
 * Binds three views of YiAnQuanFragment by id when constructed and clears them again on unbind.
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.lanvilix.veldara.module.study.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class YiAnQuanFragment_ViewBinding implements Unbinder {
    private YiAnQuanFragment target;

    public YiAnQuanFragment_ViewBinding(YiAnQuanFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.mRVReply = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRVReply'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        YiAnQuanFragment target = this.target;
        // Since target is nulled on the first unbind, a second call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRVReply = null;
        target.refresh = null;
    }
}
