/*
 * Connects a DrugStoreManagementAcitivity to its layout by finding the toolbar, title, left title
 * button, tab strip and pager by id and storing them on the activity. Only the left title button
 * gets a click listener, and it forwards to the activity's onViewClicked(View). unbind clears the
 * five fields and that listener, and throws if called a second time.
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
import com.lanvilix.veldara.R;

public class DrugStoreManagementAcitivity_ViewBinding implements Unbinder {
  private DrugStoreManagementAcitivity target;

  private View viewTvTitleLeft;

  public DrugStoreManagementAcitivity_ViewBinding(DrugStoreManagementAcitivity acitivity) {
    // Looks up views under the window's decor view, so the activity's layout must already be in
    // place.
    this(acitivity, acitivity.getWindow().getDecorView());
  }

  public DrugStoreManagementAcitivity_ViewBinding(final DrugStoreManagementAcitivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The left title button is the one view needed both as a field and as a click source, so it is
    // also kept as a View for unbind.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'onViewClicked'");
    target.tv_title_left = Utils.castView(view, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    viewTvTitleLeft = view;
    // The debouncing listener ignores taps that come too soon after an earlier one; the activity
    // adds its own double-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DrugStoreManagementAcitivity target = this.target;
    // target is nulled before the views, so a repeated call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_title_left = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;

    viewTvTitleLeft.setOnClickListener(null);
    viewTvTitleLeft = null;
  }
}
