/*
 * Binds the login password screen's layout views to fields on a GetPassWord instance and routes
 * clicks on four views to its single onViewClicked handler, which must tell them apart by the
 * clicked view. The constructor resolves each view by id from a root view and attaches debounced
 * listeners. unbind reverses this once, clearing the fields and detaching the listeners.
 */
package com.lanvilix.veldara.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class GetPassWord_ViewBinding implements Unbinder {
  private GetPassWord target;

  /**
   * Kept only so unbind can detach listeners; three of these views have no field on the target.
   */
  private View imagecodeView;
  private View getMessageCodeView;
  private View backView;
  private View registerbView;

  /**
   * Uses the activity window's decor view as the lookup root, so the content view must already be
   * set.
   */
  public GetPassWord_ViewBinding(GetPassWord target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetPassWord_ViewBinding(final GetPassWord target, View source) {
    this.target = target;

    // The required-view lookups fail with an exception quoting the description string if the id is
    // absent or the view has another type.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phoneno, "field 'tvPhone'", TextView.class);
    View view;
    // One lookup serves both the imagecode field and its click handler.
    view = Utils.findRequiredView(source, R.id.imagecode, "field 'imagecode' and method 'onViewClicked'");
    target.imagecode = Utils.castView(view, R.id.imagecode, "field 'imagecode'", ImageView.class);
    imagecodeView = view;
    // The debouncing listener drops a click that follows closely after another, so fast repeated
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageyanzheng = Utils.findRequiredViewAsType(source, R.id.imageyanzheng, "field 'imageyanzheng'", RelativeLayout.class);
    target.inputImage = Utils.findRequiredViewAsType(source, R.id.input_image, "field 'inputImage'", EditText.class);
    target.smscode = Utils.findRequiredViewAsType(source, R.id.smscode, "field 'smscode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_message_code, "method 'onViewClicked'");
    getMessageCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerb, "method 'onViewClicked'");
    registerbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GetPassWord target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.imagecode = null;
    target.imageyanzheng = null;
    target.inputImage = null;
    target.smscode = null;

    // Removing the listeners drops their references to the target.
    imagecodeView.setOnClickListener(null);
    imagecodeView = null;
    getMessageCodeView.setOnClickListener(null);
    getMessageCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    registerbView.setOnClickListener(null);
    registerbView = null;
  }
}
