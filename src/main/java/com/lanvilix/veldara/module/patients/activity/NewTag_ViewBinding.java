/*
 * Binds the index bar, list, search view and refresh layout of a NewTag into its fields, and sends
 * taps on the confirm, add and back views to its onViewClicked. Lookups run under the window's
 * decor view or under a root view the caller supplies. Every lookup is required, so a missing id
 * or wrong class throws during binding. The three clickable views are kept so that unbind can
 * detach their listeners after it nulls the target's fields; unbind is single use.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import qdx.indexbarlayout.IndexLayout;

/**
 * @see NewTag
 */
public class NewTag_ViewBinding implements Unbinder {
  private NewTag target;

  /**
   * Stored only for unbind, which removes the listener on this view.
   */
  private View confirmView;
  private View addView;
  private View backView;

  public NewTag_ViewBinding(NewTag target) {
    // The window must already hold the layout, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public NewTag_ViewBinding(final NewTag target, View source) {
    this.target = target;

    // ilIndex is an IndexLayout bound to R.id.indexlayout, and mRecyclerView uses R.id.recView.
    target.ilIndex = Utils.findRequiredViewAsType(source, R.id.indexlayout, "field 'ilIndex'", IndexLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recView, "field 'mRecyclerView'", RecyclerView.class);

    // Confirm is both a field and a click target, so the view is fetched once and then cast to
    // TextView.
    View view = Utils.findRequiredView(source, R.id.confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_add is handled the same way, cast to LinearLayout and given the shared onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'll_add' and method 'onViewClicked'");
    target.ll_add = Utils.castView(view, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);

    // All three clickable views call the same method, which must distinguish them by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewTag target = this.target;
    // unbind may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ilIndex = null;
    target.mRecyclerView = null;
    target.tvConfirm = null;
    target.ll_add = null;
    target.csv_search = null;
    target.refresh = null;

    // Each listener holds the target, so all three are removed to release it.
    confirmView.setOnClickListener(null);
    confirmView = null;
    addView.setOnClickListener(null);
    addView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
