/*
 * Binds a FragmentNewPrescription's views to its fields and routes clicks on four views to its
 * onViewClick. The four views are tv_check, fl_num, fl_price and saotiaoma. The constructor finds
 * every view under source and fails at once if any id is missing or a view has the wrong type. It
 * keeps the clickable views so unbind can detach their listeners later. unbind reverses everything
 * in one call: it clears the fragment's eight view fields, removes the four listeners and then
 * refuses further calls. Only tv_check is both a field and a click target. iv_shop_car and the
 * other fields are bound for display only.
 */
package com.lanvilix.veldara.module.visitsonline.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.veldara.R;

public class FragmentNewPrescription_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that makes a repeated unbind
   * throw.
   */
  private FragmentNewPrescription target;

  private View viewTvCheck;

  private View viewFlNum;

  private View viewFlPrice;

  private View viewSaotiaoma;

  /**
   * The fragment parameter is final because each listener below captures it and calls onViewClick
   * on it directly.
   */
  public FragmentNewPrescription_ViewBinding(final FragmentNewPrescription target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClick'");
    // castView checks the found view against TextView and throws with the field name if the layout
    // holds another type.
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    viewTvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // iv_shop_car is a field only; no listener is set on it, so unbind just nulls it.
    target.iv_shop_car = Utils.findRequiredViewAsType(source, R.id.iv_shop_car, "field 'iv_shop_car'", ImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", SlidingTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
    target.layoutShoppingCart = Utils.findRequiredViewAsType(source, R.id.layoutShoppingCart, "field 'layoutShoppingCart'", LinearLayout.class);
    // The click targets share onViewClick; each is saved so unbind can clear exactly the
    // listeners set here.
    view = Utils.findRequiredView(source, R.id.fl_num, "method 'onViewClick'");
    viewFlNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_price, "method 'onViewClick'");
    viewFlPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // saotiaoma is a click target with no field, so viewSaotiaoma is its only reference here.
    view = Utils.findRequiredView(source, R.id.saotiaoma, "method 'onViewClick'");
    viewSaotiaoma = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local before nulling the field means a second unbind sees null and throws
    // instead of clearing twice.
    FragmentNewPrescription target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_check = null;
    target.iv_shop_car = null;
    target.tv_num = null;
    target.tv_price = null;
    target.fl_bottom = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
    target.layoutShoppingCart = null;

    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
    viewFlNum.setOnClickListener(null);
    viewFlNum = null;
    viewFlPrice.setOnClickListener(null);
    viewFlPrice = null;
    // Removing the listener drops the captured fragment reference held by this view.
    viewSaotiaoma.setOnClickListener(null);
    viewSaotiaoma = null;
  }
}
