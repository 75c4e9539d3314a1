/*
 * Binds the history activity's views by id to its fields and routes clicks on the tv_shaixuan and
 * iv_shaixuan views to its onViewClicked through debouncing listeners. The constructor does every
 * lookup and keeps the two clickable views, so unbind can later detach their listeners; unbind
 * nulls each bound field and may run only once per binding.
 */
package com.lanvilix.veldara.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.CommonSearchView;

public class HistoricalPrescriptionActivity_ViewBinding implements Unbinder {
  private HistoricalPrescriptionActivity target;

  private View tvShaixuanView;

  private View ivShaixuanView;

  /**
   * Uses the window's decor view as the root, so every id must be present in the activity's
   * inflated layout.
   */
  public HistoricalPrescriptionActivity_ViewBinding(HistoricalPrescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoricalPrescriptionActivity_ViewBinding(final HistoricalPrescriptionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
    // The description names both the field and the click method, so a failed lookup of this
    // required view reports both users of the id.
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    tvShaixuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This view is only wired for clicks and never stored in a field of the activity, so unbind
    // has nothing to null on the target for it.
    view = Utils.findRequiredView(source, R.id.iv_shaixuan, "method 'onViewClicked'");
    ivShaixuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HistoricalPrescriptionActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching listeners already
    // removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.mRecyclerView = null;
    target.refresh = null;
    target.csv_search = null;
    target.tv_shaixuan = null;

    tvShaixuanView.setOnClickListener(null);
    tvShaixuanView = null;
    ivShaixuanView.setOnClickListener(null);
    ivShaixuanView = null;
  }
}
