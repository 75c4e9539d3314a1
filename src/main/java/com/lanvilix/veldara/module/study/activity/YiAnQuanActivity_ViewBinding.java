/*
 * Connects YiAnQuanActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id under a root view and assigns it to the activity's field. It routes
 * clicks on back, confirm, delete-history and message to `onViewClicked`, which tells them apart
 * by view id. `unbind` reverses this by nulling the fields and detaching the listeners, and it may
 * run once only.
 */
package com.lanvilix.veldara.module.study.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.CommonSearchView;

public class YiAnQuanActivity_ViewBinding implements Unbinder {
  private YiAnQuanActivity target;

  /**
   * The clickable views are kept so `unbind` can detach their listeners later.
   */
  private View llMessageClick;

  private View confirmClick;

  private View tvDelHistoryClick;

  private View backClick;

  public YiAnQuanActivity_ViewBinding(YiAnQuanActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public YiAnQuanActivity_ViewBinding(final YiAnQuanActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws when the id is missing from the layout or the view is of
    // another type.
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'll_message' and method 'onViewClicked'");
    target.ll_message = Utils.castView(view, R.id.ll_message, "field 'll_message'", LinearLayout.class);
    llMessageClick = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach `onViewClicked`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDelHistory, "field 'tvDelHistory' and method 'onViewClicked'");
    target.tvDelHistory = Utils.castView(view, R.id.tvDelHistory, "field 'tvDelHistory'", TextView.class);
    tvDelHistoryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_search_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_search_history'", RecyclerView.class);
    target.layoutHistroy = Utils.findRequiredViewAsType(source, R.id.layoutHistroy, "field 'layoutHistroy'", LinearLayout.class);
    target.ll_history_title = Utils.findRequiredViewAsType(source, R.id.ll_history_title, "field 'll_history_title'", LinearLayout.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", LinearLayout.class);
    // The back view has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YiAnQuanActivity target = this.target;
    // A second call throws, because `target` is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title = null;
    target.ll_message = null;
    target.csv_search = null;
    target.tv_msg = null;
    target.tv_title = null;
    target.confirm = null;
    target.tvDelHistory = null;
    target.rv_search_history = null;
    target.layoutHistroy = null;
    target.ll_history_title = null;
    target.fl_container = null;

    // Detaching the listeners stops the views from keeping a reference to the activity.
    llMessageClick.setOnClickListener(null);
    llMessageClick = null;
    confirmClick.setOnClickListener(null);
    confirmClick = null;
    tvDelHistoryClick.setOnClickListener(null);
    tvDelHistoryClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
  }
}
