/*
 * Binds AddProPackageServiceFragment to its views. The constructor looks up each required view by
 * id in source, stores it in the matching fragment field, and routes clicks on the name, back and
 * save views through debouncing listeners to onViewClicked. unbind reverses this by clearing the
 * fields and detaching the listeners, and it may run only once.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class AddProPackageServiceFragment_ViewBinding implements Unbinder {
  private AddProPackageServiceFragment target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners.
   */
  private View viewTvName;

  private View viewBack;

  private View viewSave;

  public AddProPackageServiceFragment_ViewBinding(final AddProPackageServiceFragment target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_name is both a field and a click target, so it is found once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClicked'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.et_price_sale = Utils.findRequiredViewAsType(source, R.id.et_price_sale, "field 'et_price_sale'", EditText.class);
    target.et_times = Utils.findRequiredViewAsType(source, R.id.et_times, "field 'et_times'", EditText.class);
    target.tv_price_all = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tv_price_all'", TextView.class);
    target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", EditText.class);
    target.cb_care_cycle = Utils.findRequiredViewAsType(source, R.id.cb_care_cycle, "field 'cb_care_cycle'", CheckBox.class);
    target.et_cb_care_cycle = Utils.findRequiredViewAsType(source, R.id.et_cb_care_cycle, "field 'et_cb_care_cycle'", EditText.class);
    // back and save are not fields of the fragment; they are held only here, for their listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddProPackageServiceFragment target = this.target;
    // target is set to null on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_name = null;
    target.tv_price = null;
    target.et_price_sale = null;
    target.et_times = null;
    target.tv_price_all = null;
    target.et_note = null;
    target.cb_care_cycle = null;
    target.et_cb_care_cycle = null;

    // Removing the listeners drops the references that their anonymous classes hold to the
    // fragment.
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
