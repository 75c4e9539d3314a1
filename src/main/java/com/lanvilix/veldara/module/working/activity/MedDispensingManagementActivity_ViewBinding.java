/*
 * Looks up each view field of MedDispensingManagementActivity by id and clears them all in unbind.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root. Every lookup is required, so a missing id or a view of the wrong type
 * makes the lookup throw, with the field named in the message.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.CommonSearchView;

public class MedDispensingManagementActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private MedDispensingManagementActivity target;

  @UiThread
  public MedDispensingManagementActivity_ViewBinding(MedDispensingManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedDispensingManagementActivity_ViewBinding(MedDispensingManagementActivity target,
      View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tv_weifa = Utils.findRequiredViewAsType(source, R.id.tv_weifa, "field 'tv_weifa'", TextView.class);
    target.tv_yifa = Utils.findRequiredViewAsType(source, R.id.tv_yifa, "field 'tv_yifa'", TextView.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.liveSlidingTab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.liveViewpager, "field 'liveViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedDispensingManagementActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, so each binding must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why endRefreshList checks refresh
    // before using it.
    target.mToolBar = null;
    target.mTvTitle = null;
    target.csv_search = null;
    target.mRecyclerView = null;
    target.refresh = null;
    target.tv_weifa = null;
    target.tv_yifa = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
  }
}
