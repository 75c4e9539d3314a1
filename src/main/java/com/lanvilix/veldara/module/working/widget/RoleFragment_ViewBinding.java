/*
 * Binds RoleFragment's list and refresh layout fields to views found by id in the inflated layout,
 * failing if either view is missing. unbind nulls both fields and throws if it is called a second
 * time.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class RoleFragment_ViewBinding implements Unbinder {
  private RoleFragment target;

  public RoleFragment_ViewBinding(RoleFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RoleFragment target = this.target;
    // Clearing target before the fields is what makes the repeat call detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
  }
}
