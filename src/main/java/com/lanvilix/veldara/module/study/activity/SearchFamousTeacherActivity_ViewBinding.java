/*
 * Butter Knife binding for the teacher search screen. The constructor finds five views in the
 * source view and assigns them to the activity's fields, failing if any is missing or has the
 * wrong type. unbind nulls those same fields, which is what endRefreshList's null check relies on.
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

public class SearchFamousTeacherActivity_ViewBinding implements Unbinder {
  private SearchFamousTeacherActivity target;

  public SearchFamousTeacherActivity_ViewBinding(SearchFamousTeacherActivity target) {
    // Uses the window's decor view, so it only finds views once the content layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchFamousTeacherActivity_ViewBinding(SearchFamousTeacherActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
  }

  @Override
  public void unbind() {
    SearchFamousTeacherActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.mToolBar = null;
    target.mTvTitle = null;
    target.csv_search = null;
  }
}
