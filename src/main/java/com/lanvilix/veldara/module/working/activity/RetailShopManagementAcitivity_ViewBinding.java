/*
 * Looks up the activity's four view fields by id under a root view, casts each to its declared
 * type, and later clears them.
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

public class RetailShopManagementAcitivity_ViewBinding implements Unbinder {
  private RetailShopManagementAcitivity target;

  public RetailShopManagementAcitivity_ViewBinding(RetailShopManagementAcitivity target) {
    // With no explicit root, the window's decor view is used, so the activity's content must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RetailShopManagementAcitivity_ViewBinding(RetailShopManagementAcitivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", BaseViewPager.class);
  }

  @Override
  public void unbind() {
    RetailShopManagementAcitivity target = this.target;
    // unbind works only once. It nulls target after the first call, so any second call throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
  }
}
