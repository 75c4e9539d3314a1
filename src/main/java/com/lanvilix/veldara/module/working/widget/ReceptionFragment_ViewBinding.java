/*
 * Attaches ReceptionFragment's recycler view, refresh layout, search view and filter text by id
 * from the given root view. It routes filter clicks to target.onViewClicked through a debouncing
 * listener. unbind reverses all of this and may run only once.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.CommonSearchView;

public class ReceptionFragment_ViewBinding implements Unbinder {
  private ReceptionFragment target;

  private View tvShaixuanView;

  public ReceptionFragment_ViewBinding(final ReceptionFragment target, View source) {
    this.target = target;

    // The required lookups throw when the id is absent or the view has a different type, so a
    // layout change fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    // The view is kept so unbind can remove its click listener.
    tvShaixuanView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so onViewClicked
    // is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ReceptionFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.csv_search = null;
    target.tv_shaixuan = null;

    // Clearing the listener drops the reference to the target held by the anonymous listener.
    tvShaixuanView.setOnClickListener(null);
    tvShaixuanView = null;
  }
}
