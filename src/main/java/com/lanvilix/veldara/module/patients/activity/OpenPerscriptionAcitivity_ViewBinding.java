/*
 * Wires the views of OpenPerscriptionAcitivity into its fields and routes clicks on the title-left
 * view to onViewClicked. The constructor must run before the activity touches those fields. unbind
 * clears the fields and the click listener and may be called only once.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.veldara.R;

public class OpenPerscriptionAcitivity_ViewBinding implements Unbinder {
  private OpenPerscriptionAcitivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's own field has been nulled.
   */
  private View viewTitleLeft;

  public OpenPerscriptionAcitivity_ViewBinding(OpenPerscriptionAcitivity acitivity) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(acitivity, acitivity.getWindow().getDecorView());
  }

  public OpenPerscriptionAcitivity_ViewBinding(final OpenPerscriptionAcitivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or has a different type; the quoted text
    // names the field in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'onViewClicked'");
    target.tv_title_left = Utils.castView(view, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    viewTitleLeft = view;
    // Clicks that arrive in quick succession are collapsed into one before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.liveSlidingTab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.liveViewpager, "field 'liveViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OpenPerscriptionAcitivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_title_left = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;

    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
