/*
 * Binds the analysis screen's views to its activity's fields in the style of ButterKnife's
 * generated binders, looking each one up by id under a root view. Clicks on the tab, times and
 * type text views and on the back view all go to the activity's single onViewClicked, which tells
 * them apart by view id. unbind undoes the work once: it clears the activity's fields and detaches
 * the four click listeners.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class AnalysisIntelligentActivity_ViewBinding implements Unbinder {
  private AnalysisIntelligentActivity target;

  /**
   * Each clickable view is also kept here, so that unbind can still detach its listener after the
   * activity's fields have been nulled.
   */
  private View viewTvTab;

  private View viewTvTimes;

  private View viewTvType;

  /**
   * The back view is bound only for its click and has no field on the activity, so this reference
   * is the only handle unbind has for detaching its listener.
   */
  private View viewBack;

  public AnalysisIntelligentActivity_ViewBinding(AnalysisIntelligentActivity target) {
    // Uses the window's decor view as the search root, so every id lookup succeeds only once the
    // activity's layout is in the window.
    this(target, target.getWindow().getDecorView());
  }

  public AnalysisIntelligentActivity_ViewBinding(final AnalysisIntelligentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error, so binding fails at once rather than leaving a
    // null field.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tab, "field 'tv_tab' and method 'onViewClicked'");
    target.tv_tab = Utils.castView(view, R.id.tv_tab, "field 'tv_tab'", TextView.class);
    viewTvTab = view;
    // The debouncing listener ignores rapid repeat clicks and passes the rest to doClick, which
    // hands the clicked view to the shared onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_times, "field 'tv_times' and method 'onViewClicked'");
    target.tv_times = Utils.castView(view, R.id.tv_times, "field 'tv_times'", TextView.class);
    viewTvTimes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onViewClicked'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    viewTvType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv_live = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rv_live'", RecyclerView.class);
    // Bound only to a method, so the view is neither cast nor stored on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AnalysisIntelligentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the binder single-use, so a second unbind reaches the exception
    // above.
    this.target = null;

    target.refresh = null;
    target.tv_tab = null;
    target.tv_times = null;
    target.tv_type = null;
    target.rv_live = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // the activity.
    viewTvTab.setOnClickListener(null);
    viewTvTab = null;
    viewTvTimes.setOnClickListener(null);
    viewTvTimes = null;
    viewTvType.setOnClickListener(null);
    viewTvType = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
