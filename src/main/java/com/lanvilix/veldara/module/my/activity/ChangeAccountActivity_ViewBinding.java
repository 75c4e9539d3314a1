/*
 * Binds ChangeAccountActivity's title, toolbar, list and refresh layout fields by view id and
 * clears them again on unbind. The one-argument constructor looks the views up in the activity's
 * window decor view. Butter Knife's findRequiredViewAsType throws if an id is missing or the view
 * has another type.
 */
package com.lanvilix.veldara.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class ChangeAccountActivity_ViewBinding implements Unbinder {
  private ChangeAccountActivity target;

  public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChangeAccountActivity target = this.target;
    // A second unbind throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.mRecyclerView = null;
    target.refresh = null;
  }
}
