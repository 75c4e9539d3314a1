/*
 * Binds GuideActivity's ViewPager and open_now Button from a root view, and routes clicks on
 * open_now to onViewClicked through a DebouncingOnClickListener. unbind reverses every binding and
 * may run only once per instance.
 */
package com.lanvilix.veldara.newzhenlian.business;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View viewOpenNow;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'viewPager'", ViewPager.class);
    // A single lookup serves both the field and the click handler. It is kept in viewOpenNow so
    // unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.open_now, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.open_now, "field 'btnStart'", Button.class);
    viewOpenNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnStart = null;

    viewOpenNow.setOnClickListener(null);
    viewOpenNow = null;
  }
}
