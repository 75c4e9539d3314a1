/*
 * Connects MyBuyedVideoFragment's two view fields to views found by id in the inflated layout;
 * unbind clears them and drops the target.
 */
package com.lanvilix.veldara.module.study.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class MyBuyedVideoFragment_ViewBinding implements Unbinder {
  private MyBuyedVideoFragment target;

  public MyBuyedVideoFragment_ViewBinding(MyBuyedVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyBuyedVideoFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
  }
}
