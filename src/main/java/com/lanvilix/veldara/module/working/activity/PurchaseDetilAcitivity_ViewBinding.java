/*
 * Connects PurchaseDetilAcitivity's annotated fields to views found by id under a root view, and
 * routes tv_check clicks to onViewClicked. The constructor assigns every field and the click
 * listener in one pass. unbind reverses this once: it nulls the fields and removes the listener,
 * and a second call throws.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class PurchaseDetilAcitivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind also uses it to detect that bindings were already cleared.
   */
  private PurchaseDetilAcitivity target;

  /**
   * Kept so unbind can detach the click listener after the field is nulled.
   */
  private View tvCheckView;

  /**
   * Uses the window's decor view as root, so the content view must already be set.
   */
  public PurchaseDetilAcitivity_ViewBinding(PurchaseDetilAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseDetilAcitivity_ViewBinding(final PurchaseDetilAcitivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
    target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.tv_caigouren, "field 'tv_caigouren'", TextView.class);
    target.tv_shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.tv_shouhuodizhi, "field 'tv_shouhuodizhi'", TextView.class);
    target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
    target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
    target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
    target.rv_medicine = Utils.findRequiredViewAsType(source, R.id.rv_medicine, "field 'rv_medicine'", RecyclerView.class);
    target.rv_express = Utils.findRequiredViewAsType(source, R.id.rv_express, "field 'rv_express'", RecyclerView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_sub_price = Utils.findRequiredViewAsType(source, R.id.tv_sub_price, "field 'tv_sub_price'", TextView.class);
    target.tv_reall_price = Utils.findRequiredViewAsType(source, R.id.tv_reall_price, "field 'tv_reall_price'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    // One lookup serves both the tv_check field and its click handler, and the message names both.
    View view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    tvCheckView = view;
    // Debouncing ignores a click that arrives before the previous one was handled, so a double tap
    // opens the confirmation dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPostMoney = Utils.findRequiredViewAsType(source, R.id.tv_post_money, "field 'tvPostMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseDetilAcitivity target = this.target;
    // Guards against double unbind by failing fast once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_func = null;
    target.tv_caigouren = null;
    target.tv_shouhuodizhi = null;
    target.tv_yifu = null;
    target.tv_caozuoren = null;
    target.tv_yingfujine = null;
    target.rv_medicine = null;
    target.rv_express = null;
    target.tv_total_price = null;
    target.tv_sub_price = null;
    target.tv_reall_price = null;
    target.tvCouponMoney = null;
    target.tv_check = null;
    target.tvPostMoney = null;

    // Removing the listener keeps the view from holding a reference to the old activity.
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
  }
}
