/*
 * Binds a FragmentPrescription2's views to its fields and sends clicks on tv_check, fl_num and
 * fl_price to its onViewClick. The constructor resolves each id under source and throws at once if
 * a view is missing or of the wrong type. It keeps each clickable view so unbind can detach its
 * listener. unbind is single-use: it nulls the six fields, clears the three listeners and throws
 * if called again.
 */
package com.lanvilix.veldara.module.visitsonline.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.veldara.R;

public class FragmentPrescription2_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private FragmentPrescription2 target;

  private View viewTvCheck;

  private View viewFlNum;

  private View viewFlPrice;

  public FragmentPrescription2_ViewBinding(final FragmentPrescription2 target, View source) {
    this.target = target;

    View view;
    // Looked up once and used both for the tv_check field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClick'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    viewTvCheck = view;
    // The debouncing listener lets only the first of rapid clicks reach onViewClick until the main
    // thread resets it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", SlidingTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
    // fl_num has no field; the view is saved only for unbind.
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
  }

  @Override
  public void unbind() {
    // Local copy lets this.target be cleared before the fragment's fields are reset.
    FragmentPrescription2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_check = null;
    target.tv_num = null;
    target.tv_price = null;
    target.fl_bottom = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;

    // Detaching the listeners releases their captured reference to the fragment.
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
    viewFlNum.setOnClickListener(null);
    viewFlNum = null;
    viewFlPrice.setOnClickListener(null);
    viewFlPrice = null;
  }
}
