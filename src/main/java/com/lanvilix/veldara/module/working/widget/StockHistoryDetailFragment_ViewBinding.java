/*
 * Wires a StockHistoryDetailFragment to its layout. The constructor looks up the list, the refresh
 * layout, the search view and tv_shaixuan inside the given root view, stores them in the
 * fragment's fields, and sends taps on tv_shaixuan to the fragment; unbind later clears them.
 * Butter Knife's findRequired calls throw if an id is missing or the view has the wrong type, so
 * the layout must contain all four views.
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

public class StockHistoryDetailFragment_ViewBinding implements Unbinder {
  private StockHistoryDetailFragment target;

  private View tvShaixuanView;

  public StockHistoryDetailFragment_ViewBinding(final StockHistoryDetailFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    tvShaixuanView = view;
    // DebouncingOnClickListener filters out taps that arrive in quick succession before it calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    StockHistoryDetailFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.csv_search = null;
    target.tv_shaixuan = null;

    // The listener is detached as well, because it holds a reference to the fragment.
    tvShaixuanView.setOnClickListener(null);
    tvShaixuanView = null;
  }
}
