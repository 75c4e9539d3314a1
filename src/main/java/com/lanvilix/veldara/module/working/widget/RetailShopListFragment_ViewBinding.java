/*
 * Connects a RetailShopListFragment to its inflated layout. The constructor looks up each required
 * view by id in source and stores the typed views in the fragment's fields. Clicks on three of
 * those views all go to the fragment's single onViewClicked method. unbind reverses this once,
 * clearing the fragment's fields and detaching the listeners so the views no longer reference the
 * fragment.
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

public class RetailShopListFragment_ViewBinding implements Unbinder {
  private RetailShopListFragment target;

  /**
   * Views that received click listeners are kept here so unbind can detach them; the add-service
   * view has no fragment field, so this is the only reference to it.
   */
  private View tvAddressView;
  private View tvShaixuanView;
  private View llAddProServiceView;

  public RetailShopListFragment_ViewBinding(final RetailShopListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView throws if the id is missing from source, naming the field in the message;
    // castView then checks the view's type against the field's type.
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onViewClicked'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    tvAddressView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession; each of the three
    // listeners passes the clicked view on, so onViewClicked can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    tvShaixuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_pro_service, "method 'onViewClicked'");
    llAddProServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RetailShopListFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching fields that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.csv_search = null;
    target.tv_address = null;
    target.tv_shaixuan = null;

    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvShaixuanView.setOnClickListener(null);
    tvShaixuanView = null;
    llAddProServiceView.setOnClickListener(null);
    llAddProServiceView = null;
  }
}
