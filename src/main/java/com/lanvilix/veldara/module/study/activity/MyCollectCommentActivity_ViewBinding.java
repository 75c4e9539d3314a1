/*
 * Assigns the activity's four bound views by looking up their ids in a source view, and clears
 * them on unbind. The single-argument constructor uses the window's decor view, so setContentView
 * must already have run. Each lookup fails with the field's name when its id is missing or has the
 * wrong type. Unlike the purchased-videos binding, it binds no search view.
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

public class MyCollectCommentActivity_ViewBinding implements Unbinder {
  private MyCollectCommentActivity target;

  public MyCollectCommentActivity_ViewBinding(MyCollectCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectCommentActivity_ViewBinding(MyCollectCommentActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCollectCommentActivity target = this.target;
    // A repeated unbind throws, and target is nulled before the fields so the activity is no
    // longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.mToolBar = null;
    target.mTvTitle = null;
  }
}
