/*
 * Wires a fragment's layout views into its fields and sends clicks on the tv_shaixuan text view to
 * the fragment's onViewClicked handler, then undoes that wiring on unbind. The constructor looks
 * up each required view in the source view and casts it to the field's type. It also keeps the
 * clickable view so that unbind can detach its listener. Only one unbind call is allowed; a second
 * call throws.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.BaseViewPager;
import com.lanvilix.veldara.utils.view.CommonSearchView;

public class RetailShopFinancialStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs, then null, which marks the bindings as released.
   */
  private RetailShopFinancialStatisticsFragment target;

  /**
   * Kept here because unbind clears the fragment's field before it removes the listener.
   */
  private View tvShaixuanView;

  public RetailShopFinancialStatisticsFragment_ViewBinding(final RetailShopFinancialStatisticsFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, naming the quoted field in the
    // message.
    target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    tvShaixuanView = view;
    // Ignores a click that comes before the previous one has been handled, so rapid taps reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.stl_title = Utils.findRequiredViewAsType(source, R.id.stl_title, "field 'stl_title'", SlidingTabLayout.class);
    target.bvp_line = Utils.findRequiredViewAsType(source, R.id.bvp_line, "field 'bvp_line'", BaseViewPager.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rv_live = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rv_live'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RetailShopFinancialStatisticsFragment target = this.target;
    // Reading and clearing target first makes a repeated unbind fail at once instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.csv_search = null;
    target.tv_shaixuan = null;
    target.tv_date = null;
    target.tv_total_money = null;
    target.stl_title = null;
    target.bvp_line = null;
    target.refresh = null;
    target.rv_live = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps the fragment reachable.
    tvShaixuanView.setOnClickListener(null);
    tvShaixuanView = null;
  }
}
