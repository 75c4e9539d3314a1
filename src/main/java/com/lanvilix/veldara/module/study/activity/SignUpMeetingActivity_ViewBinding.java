/*
 * Binds SignUpMeetingActivity's views and click handlers by resource id and removes those bindings
 * again. The constructor assigns six view fields on the activity and routes taps on five views to
 * onViewClicked, which tells them apart by id. It keeps each clickable view so that unbind can
 * detach its listener, then clears the target reference so a second unbind fails.
 */
package com.lanvilix.veldara.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class SignUpMeetingActivity_ViewBinding implements Unbinder {
  private SignUpMeetingActivity target;

  private View viewTvSex;

  private View viewIvSelect;

  private View viewBack;

  private View viewTvSignUp;

  private View viewTvSendPhoneCode;

  public SignUpMeetingActivity_ViewBinding(SignUpMeetingActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SignUpMeetingActivity_ViewBinding(final SignUpMeetingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so each of these views must exist in
    // activity_sign_up.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tv_sex' and method 'onViewClicked'");
    target.tv_sex = Utils.castView(view, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    viewTvSex = view;
    // DebouncingOnClickListener drops a tap that comes right after another, which keeps a double
    // tap from, for example, submitting the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
    target.et_meeting_num = Utils.findRequiredViewAsType(source, R.id.et_meeting_num, "field 'et_meeting_num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tv_sign_up' and method 'onViewClicked'");
    target.tv_sign_up = Utils.castView(view, R.id.tv_sign_up, "field 'tv_sign_up'", TextView.class);
    viewTvSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_phone_code, "method 'onViewClicked'");
    viewTvSendPhoneCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select, "method 'onViewClicked'");
    viewIvSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignUpMeetingActivity target = this.target;
    // The target is cleared next, so a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sex = null;
    target.etName = null;
    target.etPhone = null;
    target.et_phone_code = null;
    target.et_meeting_num = null;
    target.tv_sign_up = null;

    // Listeners are detached before the views are released, so the views no longer hold handlers
    // that call the activity.
    viewTvSex.setOnClickListener(null);
    viewTvSex = null;
    viewTvSignUp.setOnClickListener(null);
    viewTvSignUp = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvSendPhoneCode.setOnClickListener(null);
    viewTvSendPhoneCode = null;
    viewIvSelect.setOnClickListener(null);
    viewIvSelect = null;
  }
}
