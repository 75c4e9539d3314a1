/*
 * Connects MedicalHistoryFragment's annotated fields to the views in the layout and routes clicks
 * on shaixuan and tv_edit to onViewClicked. The constructor looks up each view by id and fails if
 * one is missing. unbind nulls those fields and detaches the listeners, and it can run only once.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class MedicalHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  private MedicalHistoryFragment target;

  /**
   * Kept so unbind can remove their click listeners.
   */
  private View boundShaixuanView;
  private View boundTvEditView;

  public MedicalHistoryFragment_ViewBinding(final MedicalHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.ivHeadicon = Utils.findRequiredViewAsType(source, R.id.headicon, "field 'ivHeadicon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'tvAge'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'tvPhone'", TextView.class);
    target.tv_allergy = Utils.findRequiredViewAsType(source, R.id.tv_allergy, "field 'tv_allergy'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvTime'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.record, "field 'recyclerView'", RecyclerView.class);
    target.rv_label = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rv_label'", RecyclerView.class);
    // findRequiredView throws if the id is not in the layout. The message names the field and the
    // method that need it.
    view = Utils.findRequiredView(source, R.id.shaixuan, "field 'shaixuan' and method 'onViewClicked'");
    target.shaixuan = Utils.castView(view, R.id.shaixuan, "field 'shaixuan'", TextView.class);
    boundShaixuanView = view;
    // Debouncing drops a click that follows another too closely, so a quick double tap does not
    // open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    boundTvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MedicalHistoryFragment target = this.target;
    // target is nulled first, so a repeated call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields matters because the fragment's endRefreshList checks refresh for null
    // before touching it after the views are released.
    target.ivHeadicon = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvPhone = null;
    target.tv_allergy = null;
    target.tv_address = null;
    target.tv_note = null;
    target.tvTime = null;
    target.recyclerView = null;
    target.rv_label = null;
    target.shaixuan = null;
    target.refresh = null;

    // Removing the listeners drops their references to the fragment.
    boundShaixuanView.setOnClickListener(null);
    boundShaixuanView = null;
    boundTvEditView.setOnClickListener(null);
    boundTvEditView = null;
  }
}
