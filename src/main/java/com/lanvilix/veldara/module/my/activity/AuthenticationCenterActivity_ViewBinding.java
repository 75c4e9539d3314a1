/*
 * Binds AuthenticationCenterActivity's annotated fields to views found under a source view and
 * routes clicks on the three entry rows to its onViewClicked. The one-argument constructor uses
 * the window's decor view as the source. Each findRequired call throws if the view is missing or
 * has the wrong type, and its message names the field. unbind clears every field and listener and
 * works only once.
 */
package com.lanvilix.veldara.module.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class AuthenticationCenterActivity_ViewBinding implements Unbinder {
  private AuthenticationCenterActivity target;

  /**
   * Views that carry listeners are kept here so that unbind can remove those listeners after the
   * target's fields are nulled.
   */
  private View view7f0905bf;

  private View view7f0905c0;

  private View view7f0905be;

  public AuthenticationCenterActivity_ViewBinding(AuthenticationCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationCenterActivity_ViewBinding(final AuthenticationCenterActivity target,
      View source) {
    this.target = target;

    View view;
    // The title and toolbar fields are bound without listeners; only the three rows handle clicks.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ll_auth_org, "field 'll_auth_org' and method 'onViewClicked'");
    target.ll_auth_org = Utils.castView(view, R.id.ll_auth_org, "field 'll_auth_org'", LinearLayout.class);
    view7f0905bf = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_auth_org_status = Utils.findRequiredViewAsType(source, R.id.tv_auth_org_status, "field 'tv_auth_org_status'", TextView.class);
    target.tv_auth_doctor_status = Utils.findRequiredViewAsType(source, R.id.tv_auth_doctor_status, "field 'tv_auth_doctor_status'", TextView.class);
    target.tv_auth_org_shop_status = Utils.findRequiredViewAsType(source, R.id.tv_auth_org_shop_status, "field 'tv_auth_org_shop_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_auth_org_shop, "field 'll_auth_org_shop' and method 'onViewClicked'");
    target.ll_auth_org_shop = Utils.castView(view, R.id.ll_auth_org_shop, "field 'll_auth_org_shop'", LinearLayout.class);
    view7f0905c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auth_doctor, "field 'll_auth_doctor' and method 'onViewClicked'");
    target.ll_auth_doctor = Utils.castView(view, R.id.ll_auth_doctor, "field 'll_auth_doctor'", LinearLayout.class);
    view7f0905be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationCenterActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.ll_auth_org = null;
    target.tv_auth_org_status = null;
    target.tv_auth_doctor_status = null;
    target.tv_auth_org_shop_status = null;
    target.ll_auth_org_shop = null;
    target.ll_auth_doctor = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view7f0905bf.setOnClickListener(null);
    view7f0905bf = null;
    view7f0905c0.setOnClickListener(null);
    view7f0905c0 = null;
    view7f0905be.setOnClickListener(null);
    view7f0905be = null;
  }
}
