/*
 * Binds the views and click handlers of an AddCourseFragment layout to the fragment's fields and
 * later releases them again. The constructor looks up each required view in the source hierarchy
 * and stores it in a field of the fragment. Nine clickable views each get a debouncing listener
 * that forwards to the single target.onViewClicked, so that method has to tell the views apart by
 * id. unbind must run at most once: it clears every fragment field, detaches each stored listener
 * and drops the target, so a second call throws.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class AddCourseFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; unbind sets it to null and uses that null as its
   * "already cleared" marker.
   */
  private AddCourseFragment target;

  /**
   * Each clickable view is kept in its own field only so unbind can remove its listener later;
   * views with no click handler are not stored here.
   */
  private View tvAgeView;

  private View tvDoctorView;

  private View tvCheckView;

  private View ivAddPatientView;

  private View backView;

  private View tvAddPatientView;

  private View llAddProView;

  private View llAddProComboView;

  private View tvSaveView;

  public AddCourseFragment_ViewBinding(final AddCourseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that carries the quoted description when the
    // id is missing from the layout, so a renamed or removed view shows up at bind time.
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", EditText.class);
    View view;
    // Views that are both a field and a click target are looked up once with findRequiredView and
    // then cast, so the same instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_age, "field 'tv_age' and method 'onViewClicked'");
    target.tv_age = Utils.castView(view, R.id.tv_age, "field 'tv_age'", TextView.class);
    tvAgeView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click handler in this binding calls the same onViewClicked with the clicked view,
        // and the fragment branches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_doctor, "field 'tv_doctor' and method 'onViewClicked'");
    target.tv_doctor = Utils.castView(view, R.id.tv_doctor, "field 'tv_doctor'", TextView.class);
    tvDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    tvCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.rb_yes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rb_yes'", RadioButton.class);
    target.rb_no = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rb_no'", RadioButton.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.iv_phone_line = Utils.findRequiredViewAsType(source, R.id.iv_phone_line, "field 'iv_phone_line'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_patient, "field 'ivAddPatient' and method 'onViewClicked'");
    target.ivAddPatient = Utils.castView(view, R.id.iv_add_patient, "field 'ivAddPatient'", ImageView.class);
    ivAddPatientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back, tv_add_patient, ll_add_pro, ll_add_pro_combo and tv_save have no fragment field; only
    // their listener and the local view reference are kept.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_patient, "method 'onViewClicked'");
    tvAddPatientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_pro, "method 'onViewClicked'");
    llAddProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_pro_combo, "method 'onViewClicked'");
    llAddProComboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCourseFragment target = this.target;
    // Calling unbind a second time reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer points at the fragment
    // once unbind has started.
    this.target = null;

    // After unbind the fragment's view fields are null, so fragment code that touches them
    // afterwards gets a NullPointerException.
    target.rl_title = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_note = null;
    target.tv_age = null;
    target.tv_doctor = null;
    target.tv_price = null;
    target.tv_check = null;
    target.radio_group = null;
    target.rb_yes = null;
    target.rb_no = null;
    target.rv_content = null;
    target.ll_phone = null;
    target.iv_phone_line = null;
    target.ivAddPatient = null;

    // Removing each listener matters because the anonymous listeners capture target; the views
    // would otherwise keep a reference to the fragment.
    tvAgeView.setOnClickListener(null);
    tvAgeView = null;
    tvDoctorView.setOnClickListener(null);
    tvDoctorView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
    ivAddPatientView.setOnClickListener(null);
    ivAddPatientView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvAddPatientView.setOnClickListener(null);
    tvAddPatientView = null;
    llAddProView.setOnClickListener(null);
    llAddProView = null;
    llAddProComboView.setOnClickListener(null);
    llAddProComboView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
