/*
 * Binds the prescription fragment's views by id into its fields and routes four clickable views to
 * its single onViewClick handler. The constructor looks up and casts each view, throwing with the
 * quoted description if an id is missing or the type differs. unbind then clears the fields and
 * listeners, and a second call throws because the target is already null.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.BaseViewPager;
import com.lanvilix.veldara.utils.view.CommonSearchView;

public class FragmentPrescription_ViewBinding implements Unbinder {
  private FragmentPrescription target;

  /**
   * Kept only so unbind can remove the listeners; flNumClickView and flPriceClickView have no
   * matching field in the fragment.
   */
  private View tvCheckClickView;
  private View saotiaomaClickView;
  private View flNumClickView;
  private View flPriceClickView;

  /**
   * Every listener calls the same target.onViewClick, which tells the views apart by the view it
   * receives; the debouncing listener lets through only one click at a time across all debounced
   * views.
   */
  public FragmentPrescription_ViewBinding(final FragmentPrescription target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClick'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    tvCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_shop_car = Utils.findRequiredViewAsType(source, R.id.iv_shop_car, "field 'iv_shop_car'", ImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
    target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
    target.rv_left_type = Utils.findRequiredViewAsType(source, R.id.rv_left_type, "field 'rv_left_type'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.saotiaoma, "field 'saotiaoma' and method 'onViewClick'");
    target.saotiaoma = Utils.castView(view, R.id.saotiaoma, "field 'saotiaoma'", LinearLayout.class);
    saotiaomaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", SlidingTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", BaseViewPager.class);
    // fl_num and fl_price are clickable areas whose views the fragment never holds, so only a
    // listener is attached and the description names just the method.
    view = Utils.findRequiredView(source, R.id.fl_num, "method 'onViewClick'");
    flNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_price, "method 'onViewClick'");
    flPriceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target before anything else makes the null check the guard against a repeat call.
    FragmentPrescription target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_check = null;
    target.iv_shop_car = null;
    target.tv_num = null;
    target.tv_price = null;
    target.fl_bottom = null;
    target.csv_search = null;
    target.rv_left_type = null;
    target.saotiaoma = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;

    // Detaching the listeners releases their captured reference to the fragment; this covers all
    // four views given listeners in the constructor.
    tvCheckClickView.setOnClickListener(null);
    tvCheckClickView = null;
    saotiaomaClickView.setOnClickListener(null);
    saotiaomaClickView = null;
    flNumClickView.setOnClickListener(null);
    flNumClickView = null;
    flPriceClickView.setOnClickListener(null);
    flPriceClickView = null;
  }
}
