/*
 * Binds AddProServicesFragment's views with Butter Knife. The constructor looks up each bound id
 * inside source, casts it to the field's type, and assigns it to the fragment. It also routes
 * clicks on five views to onViewClicked. Those five views are kept so that unbind() can remove
 * their listeners, null every bound field, and refuse a second call.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class AddProServicesFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and that null value is what marks the binding as cleared.
   */
  private AddProServicesFragment target;

  /**
   * Click views are held only so unbind() can detach their listeners; back and save have no
   * fragment field.
   */
  private View tvTypeView;
  private View flBgView;
  private View flBgCareCycleView;
  private View backView;
  private View saveView;

  public AddProServicesFragment_ViewBinding(final AddProServicesFragment target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method in that error.
    View view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onViewClicked'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tvTypeView = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_pro_name = Utils.findRequiredViewAsType(source, R.id.et_pro_name, "field 'et_pro_name'", EditText.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.et_price_cost = Utils.findRequiredViewAsType(source, R.id.et_price_cost, "field 'et_price_cost'", EditText.class);
    target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", EditText.class);
    target.cb_return_visit = Utils.findRequiredViewAsType(source, R.id.cb_return_visit, "field 'cb_return_visit'", CheckBox.class);
    target.et_subvisit_time = Utils.findRequiredViewAsType(source, R.id.et_subvisit_time, "field 'et_subvisit_time'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_bg, "field 'fl_bg' and method 'onViewClicked'");
    target.fl_bg = Utils.castView(view, R.id.fl_bg, "field 'fl_bg'", FrameLayout.class);
    flBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cb_care_cycle = Utils.findRequiredViewAsType(source, R.id.cb_care_cycle, "field 'cb_care_cycle'", CheckBox.class);
    target.et_cb_care_cycle = Utils.findRequiredViewAsType(source, R.id.et_cb_care_cycle, "field 'et_cb_care_cycle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_bg_care_cycle, "field 'fl_bg_care_cycle' and method 'onViewClicked'");
    target.fl_bg_care_cycle = Utils.castView(view, R.id.fl_bg_care_cycle, "field 'fl_bg_care_cycle'", FrameLayout.class);
    flBgCareCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    // Only a click handler is bound here, so the view is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddProServicesFragment target = this.target;
    // A second unbind() fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_type = null;
    target.et_pro_name = null;
    target.et_price = null;
    target.et_price_cost = null;
    target.et_note = null;
    target.cb_return_visit = null;
    target.et_subvisit_time = null;
    target.fl_bg = null;
    target.cb_care_cycle = null;
    target.et_cb_care_cycle = null;
    target.fl_bg_care_cycle = null;
    target.radio_group = null;
    target.cb_agreement = null;

    // The anonymous listeners hold the fragment through the captured target, so removing them lets
    // the views stop referencing it.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    flBgView.setOnClickListener(null);
    flBgView = null;
    flBgCareCycleView.setOnClickListener(null);
    flBgCareCycleView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
