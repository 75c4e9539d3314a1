/*
 * Connects WalletActivity's annotated fields and click handler to its views. The constructor finds
 * each required view by id, casts it, assigns it to the activity's field, and gives each clickable
 * view a debouncing listener that forwards to onViewClicked. unbind reverses this: it clears the
 * fields, detaches every listener, and throws if it is called a second time. The clickable views
 * are also kept in this class's own fields so that unbind can detach their listeners after the
 * activity's fields are nulled.
 */
package com.lanvilix.veldara.user.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private WalletActivity target;

  /**
   * One reference per clicked view, kept only so unbind can remove its listener.
   */
  private View btnBuyView;
  private View llCostDetailView;
  private View btnCashView;
  private View btnPayView;
  private View rlDiscountsView;
  private View rlVipView;
  private View rlBankCardView;

  public WalletActivity_ViewBinding(WalletActivity target) {
    // Searches the whole window's decor view, so any id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing or has the wrong type. The quoted
    // description names the field in that error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.balance_money, "field 'tvBalanceMoney'", TextView.class);
    target.tvFrazeMoney = Utils.findRequiredViewAsType(source, R.id.fraze_money, "field 'tvFrazeMoney'", TextView.class);
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.coupon_number, "field 'tvCouponNum'", TextView.class);
    // btn_buy is both a field and a click target, so it is found once, cast for the field, stored,
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onViewClicked'");
    target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
    btnBuyView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_buy is bound as a field only and gets no listener.
    target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    // Views bound only for the click method are not stored on the activity, just in this class.
    view = Utils.findRequiredView(source, R.id.ll_cost_detail, "method 'onViewClicked'");
    llCostDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cash, "method 'onViewClicked'");
    btnCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_discounts, "method 'onViewClicked'");
    rlDiscountsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip, "method 'onViewClicked'");
    rlVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bank_card, "method 'onViewClicked'");
    rlBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Takes a local copy so the field can be nulled first, which makes a second call hit the check
    // below.
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the six fields assigned in the constructor.
    target.toolBar = null;
    target.tvBalanceMoney = null;
    target.tvFrazeMoney = null;
    target.tvCouponNum = null;
    target.mBtnBuy = null;
    target.mTvBuy = null;

    // Removing each listener drops the view's reference to the activity through the anonymous
    // listener.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    llCostDetailView.setOnClickListener(null);
    llCostDetailView = null;
    btnCashView.setOnClickListener(null);
    btnCashView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    rlDiscountsView.setOnClickListener(null);
    rlDiscountsView = null;
    rlVipView.setOnClickListener(null);
    rlVipView = null;
    rlBankCardView.setOnClickListener(null);
    rlBankCardView = null;
  }
}
