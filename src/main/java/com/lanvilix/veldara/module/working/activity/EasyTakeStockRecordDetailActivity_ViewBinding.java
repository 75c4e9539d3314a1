/*
 * Binds the activity's annotated view fields to views found by id under a root view, and clears
 * them again. The one-argument constructor uses the window's decor view as the root and delegates
 * to the two-argument one, which looks up every field. Each lookup fails if its view is missing or
 * of another type. unbind nulls every bound field and may run only once.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class EasyTakeStockRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private EasyTakeStockRecordDetailActivity target;

  public EasyTakeStockRecordDetailActivity_ViewBinding(EasyTakeStockRecordDetailActivity target) {
    // The decor view roots the whole window, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public EasyTakeStockRecordDetailActivity_ViewBinding(EasyTakeStockRecordDetailActivity target,
      View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or the
    // view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tv_way = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tv_way'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_pal_count = Utils.findRequiredViewAsType(source, R.id.tv_pal_count, "field 'tv_pal_count'", TextView.class);
    target.tv_pal_count_state = Utils.findRequiredViewAsType(source, R.id.tv_pal_count_state, "field 'tv_pal_count_state'", TextView.class);
    target.tv_pal_cost = Utils.findRequiredViewAsType(source, R.id.tv_pal_cost, "field 'tv_pal_cost'", TextView.class);
    target.tv_pal_cost_state = Utils.findRequiredViewAsType(source, R.id.tv_pal_cost_state, "field 'tv_pal_cost_state'", TextView.class);
    target.tv_pal_price = Utils.findRequiredViewAsType(source, R.id.tv_pal_price, "field 'tv_pal_price'", TextView.class);
    target.tv_pal_price_state = Utils.findRequiredViewAsType(source, R.id.tv_pal_price_state, "field 'tv_pal_price_state'", TextView.class);
  }

  @Override
  public void unbind() {
    EasyTakeStockRecordDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind hits the guard above.
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.tv_way = null;
    target.tv_code = null;
    target.tv_time = null;
    target.tv_user = null;
    target.tv_count = null;
    target.tv_pal_count = null;
    target.tv_pal_count_state = null;
    target.tv_pal_cost = null;
    target.tv_pal_cost_state = null;
    target.tv_pal_price = null;
    target.tv_pal_price_state = null;
  }
}
