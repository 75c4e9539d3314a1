/*
 * Binds the patient header, tag and history text views, the record list and its refresh layout of
 * a MedicalRecord into its fields, and sends back taps to onViewClicked. Lookups run under the
 * decor view or under a root view that the caller passes in. They are required, so any missing or
 * wrongly typed view fails during binding. unbind nulls those fields, removes the back listener
 * and can be called only once.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

/**
 * @see MedicalRecord
 */
public class MedicalRecord_ViewBinding implements Unbinder {
  private MedicalRecord target;

  private View backView;

  public MedicalRecord_ViewBinding(MedicalRecord target) {
    // The decor view is searched, so the layout must be set before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  public MedicalRecord_ViewBinding(final MedicalRecord target, View source) {
    this.target = target;

    // Several field names differ from their ids: ivHeadicon uses R.id.headicon, tvName uses
    // R.id.name and tvAge uses R.id.age.
    target.ivHeadicon = Utils.findRequiredViewAsType(source, R.id.headicon, "field 'ivHeadicon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'tvAge'", TextView.class);
    target.tv_add_tag = Utils.findRequiredViewAsType(source, R.id.tv_add_tag, "field 'tv_add_tag'", TextView.class);
    target.tv_allergic_history = Utils.findRequiredViewAsType(source, R.id.tv_allergic_history, "field 'tv_allergic_history'", TextView.class);
    target.tv_past_medical_history = Utils.findRequiredViewAsType(source, R.id.tv_past_medical_history, "field 'tv_past_medical_history'", TextView.class);

    // The list field is bound to R.id.record, and the refresh layout is a SmartRefreshLayout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.record, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);

    // Only back has a click binding here, and it has no field on the target.
    View view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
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
    MedicalRecord target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadicon = null;
    target.tvName = null;
    target.tvAge = null;

    target.tv_add_tag = null;
    target.tv_allergic_history = null;
    target.tv_past_medical_history = null;

    target.recyclerView = null;
    target.refresh = null;

    // Removing the listener drops its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
