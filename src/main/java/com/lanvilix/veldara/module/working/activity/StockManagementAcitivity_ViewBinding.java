/*
 * Assigns the stock management activity's toolbar, title, tab bar and pager fields from its
 * layout, and unbind nulls them again. A lookup throws when an id is missing or names a view of
 * another class, and a second unbind throws IllegalStateException.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.BaseViewPager;

public class StockManagementAcitivity_ViewBinding implements Unbinder {
  private StockManagementAcitivity target;

  public StockManagementAcitivity_ViewBinding(StockManagementAcitivity target) {
    // Uses the window's decor view as the lookup root, which requires the activity's content view
    // to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public StockManagementAcitivity_ViewBinding(StockManagementAcitivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.tab_page, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'liveViewpager'", BaseViewPager.class);
  }

  @Override
  public void unbind() {
    StockManagementAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes any later unbind fail the null check
    // above.
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
  }
}
