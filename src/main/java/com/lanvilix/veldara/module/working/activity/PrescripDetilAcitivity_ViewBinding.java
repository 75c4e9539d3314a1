/*
 * Wires PrescripDetilAcitivity's @BindView fields and its click handler to views found by id, and
 * undoes that in unbind. The one-argument constructor searches the activity's window decor view.
 * Each lookup goes through ButterKnife's Utils, which fails with the given description when a
 * required view is missing or has the wrong type. The collect row is kept in llShoucangClickView
 * so unbind can detach its listener.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class PrescripDetilAcitivity_ViewBinding implements Unbinder {
  private PrescripDetilAcitivity target;

  /**
   * Held only so unbind can remove the click listener after the activity's own field has been
   * nulled.
   */
  private View llShoucangClickView;

  public PrescripDetilAcitivity_ViewBinding(PrescripDetilAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrescripDetilAcitivity_ViewBinding(final PrescripDetilAcitivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_times = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tv_times'", TextView.class);
    target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
    target.jine = Utils.findRequiredViewAsType(source, R.id.jine, "field 'jine'", TextView.class);
    target.tv_laiyuan = Utils.findRequiredViewAsType(source, R.id.tv_laiyuan, "field 'tv_laiyuan'", TextView.class);
    View view;
    // Looked up once as a plain View, then cast, so one view serves both the field and the click
    // listener; the description names both for the missing-view error.
    view = Utils.findRequiredView(source, R.id.ll_shoucang, "field 'll_shoucang' and method 'onViewClicked'");
    target.ll_shoucang = Utils.castView(view, R.id.ll_shoucang, "field 'll_shoucang'", LinearLayout.class);
    llShoucangClickView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.iv_shoucang = Utils.findRequiredViewAsType(source, R.id.iv_shoucang, "field 'iv_shoucang'", ImageView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PrescripDetilAcitivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, refresh is null, which is the case PrescripDetilAcitivity.endRefreshList checks
    // for before touching the layout.
    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_name = null;
    target.tv_num = null;
    target.tv_time = null;
    target.tv_content = null;
    target.tv_times = null;
    target.tv_func = null;
    target.jine = null;
    target.tv_laiyuan = null;
    target.ll_shoucang = null;
    target.iv_shoucang = null;
    target.collect = null;
    target.mRecyclerView = null;
    target.refresh = null;

    // Detaches the collect click listener so the view no longer calls back into the activity.
    llShoucangClickView.setOnClickListener(null);
    llShoucangClickView = null;
  }
}
