/*
 * Connects UserAuditFragment's three view fields to views in the inflated layout, and sets them
 * back to null on unbind.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.CommonSearchView;

public class UserAuditFragment_ViewBinding implements Unbinder {
  private UserAuditFragment target;

  public UserAuditFragment_ViewBinding(UserAuditFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all three views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
  }

  @Override
  public void unbind() {
    UserAuditFragment target = this.target;
    // unbind can run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's refresh is null, which its refresh == null checks guard against.
    target.mRecyclerView = null;
    target.refresh = null;
    target.csv_search = null;
  }
}
