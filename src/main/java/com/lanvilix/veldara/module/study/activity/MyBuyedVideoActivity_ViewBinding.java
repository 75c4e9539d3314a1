/*
 * Looks up every view that the activity's @BindView fields name in the given source view and
 * assigns it to that field, then clears those fields again on unbind. The one-argument constructor
 * binds against the activity window's decor view, so the content view must already be set.
 * findRequiredViewAsType fails when an id is missing or has another type, and names the field in
 * its message.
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

public class MyBuyedVideoActivity_ViewBinding implements Unbinder {
  private MyBuyedVideoActivity target;

  public MyBuyedVideoActivity_ViewBinding(MyBuyedVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBuyedVideoActivity_ViewBinding(MyBuyedVideoActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
  }

  @Override
  public void unbind() {
    MyBuyedVideoActivity target = this.target;
    // A second unbind throws instead of passing silently, and target is dropped first so the
    // binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.mToolBar = null;
    target.mTvTitle = null;
    target.csv_search = null;
  }
}
