/*
 * Binds PurchaseRequestManagementAcitivity's toolbar, title views, both tab bars and pager to the
 * layout, and sends clicks on tv_title_left to the activity's onViewClicked. The constructor's
 * lookups are required and throw on a missing id or wrong type. unbind may be called only once; it
 * nulls the six fields and detaches the click listener.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.veldara.R;

public class PurchaseRequestManagementAcitivity_ViewBinding implements Unbinder {

  private PurchaseRequestManagementAcitivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View tvTitleLeftView;

  /**
   * Looks up views from the window's decor view, so the content view must already be set.
   */
  public PurchaseRequestManagementAcitivity_ViewBinding(PurchaseRequestManagementAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseRequestManagementAcitivity_ViewBinding(
      final PurchaseRequestManagementAcitivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'",
        Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'onViewClicked'");
    target.tv_title_left = Utils.castView(view, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    tvTitleLeftView = view;
    // The debouncing listener filters rapid repeat clicks. It captures the target, which unbind
    // releases by clearing the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'",
        CommonTabLayout.class);
    target.stl_title = Utils.findRequiredViewAsType(source, R.id.stl_title, "field 'stl_title'",
        SlidingTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'",
        ViewPager.class);
  }

  @Override
  public void unbind() {
    PurchaseRequestManagementAcitivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_title_left = null;
    target.liveSlidingTab = null;
    target.stl_title = null;
    target.liveViewpager = null;

    tvTitleLeftView.setOnClickListener(null);
    tvTitleLeftView = null;
  }
}
