/*
 * Looks up the fragment's required views in a layout root and assigns them to its fields, wiring
 * one text view's clicks to onViewClicked. The constructor must run before the fragment uses those
 * fields, and unbind reverses every assignment exactly once.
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

public class RetailShopDataStatisticsFragment_ViewBinding implements Unbinder {
  private RetailShopDataStatisticsFragment target;

  /**
   * Kept apart from the fragment's field so that unbind can still detach the click listener after
   * the field is nulled.
   */
  private View tvShaixuanView;

  public RetailShopDataStatisticsFragment_ViewBinding(RetailShopDataStatisticsFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source layout; the description string only feeds that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    tvShaixuanView = view;
    // The debouncing listener drops rapid repeated clicks, so onViewClicked is not fired several
    // times by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
    target.tv_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_yesterday, "field 'tv_yesterday'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rv_live = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rv_live'", RecyclerView.class);
    target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RetailShopDataStatisticsFragment target = this.target;
    // A second call fails here because the first call nulls this.target, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_shaixuan = null;
    target.tv_unit = null;
    target.tv_today = null;
    target.tv_yesterday = null;
    target.tv_month = null;
    target.tv_year = null;
    target.refresh = null;
    target.rv_live = null;
    target.rv_title = null;

    // Clearing the listener stops the view from keeping the fragment reachable through the
    // anonymous listener.
    tvShaixuanView.setOnClickListener(null);
    tvShaixuanView = null;
  }
}
