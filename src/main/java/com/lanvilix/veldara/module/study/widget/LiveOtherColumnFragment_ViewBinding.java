/*
 * Butter Knife binding that finds the fragment's list and refresh views in the inflated layout,
 * stores them in its fields and nulls them on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.lanvilix.veldara.module.study.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class LiveOtherColumnFragment_ViewBinding implements Unbinder {
  private LiveOtherColumnFragment target;

  @UiThread
  public LiveOtherColumnFragment_ViewBinding(LiveOtherColumnFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another type; the
    // quoted field name appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveOtherColumnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind call fail the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
  }
}
