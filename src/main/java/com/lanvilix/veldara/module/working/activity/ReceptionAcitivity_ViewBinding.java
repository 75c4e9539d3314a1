/*
 * Binds four views of a ReceptionAcitivity to its fields by id and clears them again on unbind.
 * Each lookup is required, so the constructor fails when an id is missing or the view has another
 * type, and it must run after the activity's layout is set. The first unbind sets target to null,
 * so a second call throws.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.veldara.R;

public class ReceptionAcitivity_ViewBinding implements Unbinder {
  private ReceptionAcitivity target;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole activity
   * layout.
   */
  public ReceptionAcitivity_ViewBinding(ReceptionAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceptionAcitivity_ViewBinding(ReceptionAcitivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ReceptionAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
  }
}
