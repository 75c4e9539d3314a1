/*
 * Binds the four view fields of MeetingAllActivity by id using ButterKnife's required-view lookup,
 * and sets them back to null on unbind.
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

public class MeetingAllActivity_ViewBinding implements Unbinder {
  private MeetingAllActivity target;

  public MeetingAllActivity_ViewBinding(MeetingAllActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MeetingAllActivity_ViewBinding(MeetingAllActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another type; the quoted text
    // names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MeetingAllActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.mRecyclerView = null;
    target.refresh = null;
  }
}
