/*
 * Binds the views of a MedicalRecordDetail2Activity into its fields and sends taps on the delete
 * and back views to its onViewClicked. The one-argument constructor searches the window's decor
 * view, while the two-argument one accepts any root view. Each lookup is a required one, so a
 * missing id or the wrong widget type throws while binding rather than later. The binding keeps
 * the target and both clickable views until unbind, which nulls every bound field, detaches both
 * listeners and may run only once.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

/**
 * @see MedicalRecordDetail2Activity
 */
public class MedicalRecordDetail2Activity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value is how a repeated unbind is detected.
   */
  private MedicalRecordDetail2Activity target;

  /**
   * Kept only so that unbind can remove the listener attached to the delete view.
   */
  private View deleteView;
  private View backView;

  public MedicalRecordDetail2Activity_ViewBinding(MedicalRecordDetail2Activity target) {
    // The layout has to be set on the window before this runs, or the required lookups find
    // nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public MedicalRecordDetail2Activity_ViewBinding(final MedicalRecordDetail2Activity target, View source) {
    this.target = target;

    target.keshi = Utils.findRequiredViewAsType(source, R.id.tv_keshi, "field 'keshi'", TextView.class);
    target.tv_clinic_type = Utils.findRequiredViewAsType(source, R.id.tv_clinic_type, "field 'tv_clinic_type'", TextView.class);
    target.tv_clinic_time = Utils.findRequiredViewAsType(source, R.id.tv_clinic_time, "field 'tv_clinic_time'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_zhusu = Utils.findRequiredViewAsType(source, R.id.tv_zhusu, "field 'tv_zhusu'", TextView.class);
    target.tv_allergy = Utils.findRequiredViewAsType(source, R.id.tv_allergy, "field 'tv_allergy'", TextView.class);
    target.tv_diagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tv_diagnose'", TextView.class);
    target.tv_chufangfeiyong = Utils.findRequiredViewAsType(source, R.id.tv_chufangfeiyong, "field 'tv_chufangfeiyong'", TextView.class);
    target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
    target.tv_zongji = Utils.findRequiredViewAsType(source, R.id.tv_zongji, "field 'tv_zongji'", TextView.class);
    // The field name and the id differ here: namedoctor is bound to R.id.tv_clinic_doctor.
    target.namedoctor = Utils.findRequiredViewAsType(source, R.id.tv_clinic_doctor, "field 'namedoctor'", TextView.class);

    target.headicon = Utils.findRequiredViewAsType(source, R.id.headicon, "field 'headicon'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);

    target.timejiuzhen = Utils.findRequiredViewAsType(source, R.id.timejiuzhen, "field 'timejiuzhen'", TextView.class);
    target.timefabing = Utils.findRequiredViewAsType(source, R.id.timefabing, "field 'timefabing'", TextView.class);
    target.zhenduan = Utils.findRequiredViewAsType(source, R.id.zhenduan, "field 'zhenduan'", TextView.class);
    target.yizhu = Utils.findRequiredViewAsType(source, R.id.yizhu, "field 'yizhu'", TextView.class);
    target.bingshi = Utils.findRequiredViewAsType(source, R.id.bingshi, "field 'bingshi'", TextView.class);

    // The view is fetched once as a plain View, so one object is both cast into tv_delete and
    // given the click listener.
    View view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    deleteView = view;
    // The debouncing listener ignores taps that follow too closely on an earlier one, so a quick
    // double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.rv_pic0 = Utils.findRequiredViewAsType(source, R.id.rv_pic0, "field 'rv_pic0'", RecyclerView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);

    // Back has no field and is bound only for its listener. It shares onViewClicked with delete,
    // so that method must tell the two apart by the view it is passed.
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
    MedicalRecordDetail2Activity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so the binding counts as used even if a later
    // step fails.
    this.target = null;

    target.keshi = null;
    target.tv_clinic_type = null;
    target.tv_clinic_time = null;

    target.tv_date = null;
    target.tv_zhusu = null;
    target.tv_allergy = null;
    target.tv_diagnose = null;

    target.tv_chufangfeiyong = null;
    target.tv_cost = null;
    target.tv_zongji = null;
    target.namedoctor = null;

    target.headicon = null;
    target.username = null;
    target.age = null;
    target.phone = null;

    target.timejiuzhen = null;
    target.timefabing = null;
    target.zhenduan = null;
    target.yizhu = null;

    target.bingshi = null;
    target.tv_delete = null;
    target.rv_pic0 = null;
    target.ll_root = null;

    // The anonymous listeners hold the target, so detaching them stops these views from keeping
    // the activity reachable.
    deleteView.setOnClickListener(null);
    deleteView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
