/*
 * Connects a CourseCheckPhoneCodeActivity to its layout. The constructor finds the phone field,
 * the get-code text and the code field by id and stores them on the activity. Clicks on the
 * get-code text, the back view and the confirm view all go to the activity's single
 * onViewClicked(View), which must tell them apart by the view it receives. The clickable views are
 * also kept here so unbind can detach their listeners; unbind may run only once.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class CourseCheckPhoneCodeActivity_ViewBinding implements Unbinder {
  private CourseCheckPhoneCodeActivity target;

  private View viewTvGetCode;

  private View viewBack;

  private View viewTvConfirm;

  public CourseCheckPhoneCodeActivity_ViewBinding(CourseCheckPhoneCodeActivity target) {
    // Uses the window's decor view as the root for every id lookup, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CourseCheckPhoneCodeActivity_ViewBinding(final CourseCheckPhoneCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // findRequiredView throws IllegalStateException with this description when the id is missing,
    // so a layout without tv_get_code fails here at bind time.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onViewClicked'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // Back is bound only for clicks, so it has no activity field; the reference is kept just so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseCheckPhoneCodeActivity target = this.target;
    // Nulling target before anything else makes a second unbind reach this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.tv_get_code = null;
    target.et_code = null;

    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
