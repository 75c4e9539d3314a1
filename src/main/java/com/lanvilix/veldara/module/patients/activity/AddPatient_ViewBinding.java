/*
 * Connects AddPatient to its layout. The constructor looks up each required view by id, stores the
 * field views into the activity's fields and attaches debouncing click listeners that forward to
 * onViewClicked. unbind reverses all of this and may run only once.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class AddPatient_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the binding as already released.
   */
  private AddPatient target;

  /**
   * Views that received a listener are kept only so unbind can detach them.
   */
  private View birthdayClick;
  private View backClick;
  private View saveClick;
  private View tvSaveClick;
  private View kaichufangClick;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be in
   * place, or the required lookups throw.
   */
  public AddPatient_ViewBinding(AddPatient target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPatient_ViewBinding(final AddPatient target, View source) {
    this.target = target;

    View view;
    // birthday is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onViewClicked'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", TextView.class);
    birthdayClick = view;
    // A debouncing listener keeps rapid repeated taps from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_phone_must = Utils.findRequiredViewAsType(source, R.id.tv_phone_must, "field 'tv_phone_must'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.name, "field 'etName'", EditText.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sexgroup, "field 'sexGroup'", RadioGroup.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
    target.etGuomin = Utils.findRequiredViewAsType(source, R.id.guominshi, "field 'etGuomin'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'etAddress'", EditText.class);
    target.et_id_card = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'et_id_card'", EditText.class);
    // back, save, tv_save and kaichufang are click targets only and are not stored in activity
    // fields.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kaichufang, "method 'onViewClicked'");
    kaichufangClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddPatient target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthday = null;
    target.tv_phone_must = null;
    target.etName = null;
    target.sexGroup = null;
    target.etPhone = null;
    target.etGuomin = null;
    target.etAddress = null;
    target.et_id_card = null;

    // Listeners are removed so these views no longer reach the activity through onViewClicked.
    birthdayClick.setOnClickListener(null);
    birthdayClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    saveClick.setOnClickListener(null);
    saveClick = null;
    tvSaveClick.setOnClickListener(null);
    tvSaveClick = null;
    kaichufangClick.setOnClickListener(null);
    kaichufangClick = null;
  }
}
