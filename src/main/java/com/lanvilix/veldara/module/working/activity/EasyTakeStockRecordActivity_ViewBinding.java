/*
 * Connects the stock-take record screen to its layout: the constructor finds the recycler, refresh
 * layout, search view and filter button inside the source view and stores them in the activity's
 * fields. The back and filter views get debouncing listeners that forward to onViewClicked. unbind
 * clears those fields and listeners, and it can run only once.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.CommonSearchView;

public class EasyTakeStockRecordActivity_ViewBinding implements Unbinder {
  private EasyTakeStockRecordActivity target;

  private View backView;

  private View shaixuanView;

  public EasyTakeStockRecordActivity_ViewBinding(EasyTakeStockRecordActivity target) {
    // With no source view given, lookups start from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EasyTakeStockRecordActivity_ViewBinding(final EasyTakeStockRecordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
    // The filter view is fetched as a plain View first because it serves as both a field and a
    // click target, then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    shaixuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back view is used only for clicks, so no activity field keeps it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EasyTakeStockRecordActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.csv_search = null;
    target.tv_shaixuan = null;

    // Removing the listeners drops their references to the activity.
    shaixuanView.setOnClickListener(null);
    shaixuanView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
