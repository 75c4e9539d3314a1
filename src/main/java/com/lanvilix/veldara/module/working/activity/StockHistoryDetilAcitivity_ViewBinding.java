/*
 * Connects the stock-history detail activity's view fields to the views of its layout, then clears
 * them again. The constructor looks up each of the twelve ids in the given root view and stores
 * the typed result in the matching activity field. unbind nulls those same fields and drops the
 * activity reference. Every id must exist in the layout with a matching view class, or binding
 * fails at once.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class StockHistoryDetilAcitivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; after that it is null, which marks the binding as cleared.
   */
  private StockHistoryDetilAcitivity target;

  public StockHistoryDetilAcitivity_ViewBinding(StockHistoryDetilAcitivity target) {
    // With no explicit root, lookups run against the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StockHistoryDetilAcitivity_ViewBinding(StockHistoryDetilAcitivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has a different class, so a layout change fails here instead of leaving a null
    // field.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
    target.tv_jianmianjine = Utils.findRequiredViewAsType(source, R.id.tv_jianmianjine, "field 'tv_jianmianjine'", TextView.class);
    target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
    target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
    target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.rukuren = Utils.findRequiredViewAsType(source, R.id.rukuren, "field 'rukuren'", TextView.class);
    target.tv_rukuren = Utils.findRequiredViewAsType(source, R.id.tv_rukuren, "field 'tv_rukuren'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StockHistoryDetilAcitivity target = this.target;
    // A second call throws instead of doing nothing, which exposes a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; because of this, the activity's endRefreshList checks
    // refresh for null before using it.
    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_func = null;
    target.tv_jianmianjine = null;
    target.tv_yifu = null;
    target.tv_caozuoren = null;
    target.tv_yingfujine = null;
    target.tv_state = null;
    target.rukuren = null;
    target.tv_rukuren = null;
    target.mRecyclerView = null;
    target.refresh = null;
  }
}
