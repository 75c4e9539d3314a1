/*
 * Binds a FragmentNewPrescription2's views to its fields and sends clicks on tv_check, fl_num and
 * fl_price to its onViewClick, using the ButterKnife Unbinder pattern. The constructor looks up
 * each view under the source view, casts it to the field's type, and keeps its own reference to
 * each view that gets a listener. unbind must be called once, when the views go away. It nulls the
 * fragment's fields and removes the listeners so neither object keeps the other's views alive. A
 * second call throws.
 */
package com.lanvilix.veldara.module.visitsonline.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.veldara.R;

public class FragmentNewPrescription2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind, which uses null to mean the bindings
   * are already gone.
   */
  private FragmentNewPrescription2 target;

  private View viewTvCheck;

  private View viewFlNum;

  private View viewFlPrice;

  /**
   * target is final so the anonymous listeners can capture it; they hold the fragment directly,
   * which is why unbind must remove them and not just clear this field.
   */
  public FragmentNewPrescription2_ViewBinding(final FragmentNewPrescription2 target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception findRequiredView throws when the id is
    // missing from source, so a layout lacking tv_check fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClick'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    viewTvCheck = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's reset has
    // run on the main thread, so a quick double tap reaches onViewClick once.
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
    target.layoutShoppingCart = Utils.findRequiredViewAsType(source, R.id.layoutShoppingCart, "field 'layoutShoppingCart'", LinearLayout.class);
    // fl_num and fl_price have no field on the fragment; they are kept here only so unbind can
    // reach them.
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
    // Copied to a local so the field can be nulled first, making any later call hit the guard
    // below.
    FragmentNewPrescription2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_check = null;
    target.tv_num = null;
    target.tv_price = null;
    target.fl_bottom = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
    target.layoutShoppingCart = null;

    // All three views were assigned in the constructor, so they are non-null on the single
    // permitted unbind.
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
    viewFlNum.setOnClickListener(null);
    viewFlNum = null;
    viewFlPrice.setOnClickListener(null);
    viewFlPrice = null;
  }
}
