/*
 * Binds ConfirmCallHolder's fields to views inside a source view with ButterKnife, and sends
 * clicks on the private row, the fast row and the call button to the holder's single
 * onViewClicked(View). The constructor does every lookup and attaches every listener in one pass.
 * unbind undoes both and may run only once, because it clears the target and a second call then
 * throws.
 */
package com.lanvilix.veldara.user.taxi.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class ConfirmCallHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses the null value to detect a repeat
   * call.
   */
  private ConfirmCallHolder target;

  /**
   * These are the views that received click listeners. They are kept so unbind can detach the
   * listeners after the holder's own fields have been nulled.
   */
  private View rlPrivateClick;
  private View rlFastClick;
  private View btnCallClick;

  public ConfirmCallHolder_ViewBinding(final ConfirmCallHolder target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing from the source or the view has another type, so the layout must contain every id
    // used here.
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    target.ivPrivate = Utils.findRequiredViewAsType(source, R.id.iv_private, "field 'ivPrivate'", ImageView.class);
    target.tvPrivateMoney = Utils.findRequiredViewAsType(source, R.id.tv_private_money, "field 'tvPrivateMoney'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_private, "field 'rlPrivate' and method 'onViewClicked'");
    target.rlPrivate = Utils.castView(view, R.id.rl_private, "field 'rlPrivate'", RelativeLayout.class);
    rlPrivateClick = view;
    // All three listeners pass the clicked view on, so onViewClicked must tell the rows and the
    // button apart by view id. The debouncing base class ignores taps that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFast = Utils.findRequiredViewAsType(source, R.id.tv_fast, "field 'tvFast'", TextView.class);
    target.ivFast = Utils.findRequiredViewAsType(source, R.id.iv_fast, "field 'ivFast'", ImageView.class);
    target.tvFastMoney = Utils.findRequiredViewAsType(source, R.id.tv_fast_money, "field 'tvFastMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fast, "field 'rlFast' and method 'onViewClicked'");
    target.rlFast = Utils.castView(view, R.id.rl_fast, "field 'rlFast'", RelativeLayout.class);
    rlFastClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
    target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", Button.class);
    btnCallClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmCallHolder target = this.target;
    // Clearing target first makes a second unbind fail fast instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrivate = null;
    target.ivPrivate = null;
    target.tvPrivateMoney = null;
    target.rlPrivate = null;
    target.tvFast = null;
    target.ivFast = null;
    target.tvFastMoney = null;
    target.rlFast = null;
    target.btnCall = null;

    // Detaching the listeners drops the anonymous listeners, which each hold a reference to the
    // holder.
    rlPrivateClick.setOnClickListener(null);
    rlPrivateClick = null;
    rlFastClick.setOnClickListener(null);
    rlFastClick = null;
    btnCallClick.setOnClickListener(null);
    btnCallClick = null;
  }
}
