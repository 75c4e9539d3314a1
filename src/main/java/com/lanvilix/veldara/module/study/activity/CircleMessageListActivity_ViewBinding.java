/*
 * Finds the circle message list screen's title text, toolbar and list view by id and assigns them
 * to the activity's fields. The one-argument constructor searches the activity window's decor
 * view. unbind nulls those fields and throws IllegalStateException if called again after the
 * target was cleared.
 */
package com.lanvilix.veldara.module.study.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class CircleMessageListActivity_ViewBinding implements Unbinder {
  private CircleMessageListActivity target;

  public CircleMessageListActivity_ViewBinding(CircleMessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleMessageListActivity_ViewBinding(CircleMessageListActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    // The list field is filled from the view whose id is rv_live.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CircleMessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.mRecyclerView = null;
  }
}
