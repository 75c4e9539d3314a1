/*
 * Connects an ArrivedHolderPlan to its inflated views. The constructor looks up four views by id
 * into the holder's fields, failing if one is absent or of the wrong type, and sends clicks on the
 * call panel to onViewClicked through a debouncing listener. unbind nulls those fields and removes
 * the listener.
 */
package com.lanvilix.veldara.driver.working.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class ArrivedHolderPlan_ViewBinding implements Unbinder {
  private ArrivedHolderPlan target;

  private View tvCallPlaneView;

  public ArrivedHolderPlan_ViewBinding(final ArrivedHolderPlan target, View source) {
    this.target = target;

    target.order_start_addr = Utils.findRequiredViewAsType(source, R.id.order_start_addr, "field 'order_start_addr'", TextView.class);
    target.order_end_addr = Utils.findRequiredViewAsType(source, R.id.order_end_addr, "field 'order_end_addr'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_call_plane, "field 'tv_call_plane' and method 'onViewClicked'");
    target.tv_call_plane = Utils.castView(view, R.id.tv_call_plane, "field 'tv_call_plane'", LinearLayout.class);
    // The call panel view is kept so unbind can remove its click listener.
    tvCallPlaneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ArrivedHolderPlan target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_start_addr = null;
    target.order_end_addr = null;
    target.tv_name = null;
    target.tv_call_plane = null;

    tvCallPlaneView.setOnClickListener(null);
    tvCallPlaneView = null;
  }
}
