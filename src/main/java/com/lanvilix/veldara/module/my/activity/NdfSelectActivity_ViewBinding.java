/*
 * Binds NdfSelectActivity's views and clicks with the ButterKnife support library: the constructor
 * looks up nine views into the activity's fields and wires ten clickable views to the activity's
 * onViewClicked, and unbind undoes both. The constructor must run after the layout is set, because
 * every lookup is required. unbind may be called only once.
 */
package com.lanvilix.veldara.module.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class NdfSelectActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private NdfSelectActivity target;

  /**
   * Kept so unbind can remove each click listener; the activity itself holds no reference to these
   * ten views.
   */
  private View llPsdChangeView;
  private View llGoshopView;

  private View llItemRootView;

  private View llAboutView;

  private View jianceView;

  private View askView;

  private View jiancerecordView;

  private View cpjjView;

  private View bskpView;

  private View syjcView;

  public NdfSelectActivity_ViewBinding(NdfSelectActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public NdfSelectActivity_ViewBinding(final NdfSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // message names the field so the failure is traceable.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_title_left = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.headicon = Utils.findRequiredViewAsType(source, R.id.headicon, "field 'headicon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.tv_gongce = Utils.findRequiredViewAsType(source, R.id.tv_gongce, "field 'tv_gongce'", TextView.class);
    target.tv_zhengchang = Utils.findRequiredViewAsType(source, R.id.tv_zhengchang, "field 'tv_zhengchang'", TextView.class);
    target.tv_yichang = Utils.findRequiredViewAsType(source, R.id.tv_yichang, "field 'tv_yichang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_psd_change, "method 'onViewClicked'");
    llPsdChangeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled and re-enabled, so a quick double tap does not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All ten listeners forward to the same method, which decides the action by the clicked
        // view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goshop, "method 'onViewClicked'");
    llGoshopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_root, "method 'onViewClicked'");
    llItemRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiance, "method 'onViewClicked'");
    jianceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask, "method 'onViewClicked'");
    askView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiancerecord, "method 'onViewClicked'");
    jiancerecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cpjj, "method 'onViewClicked'");
    cpjjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bskp, "method 'onViewClicked'");
    bskpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.syjc, "method 'onViewClicked'");
    syjcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NdfSelectActivity target = this.target;
    // Guards against double unbinding, since the fields below are already null after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree.
    target.mTvTitle = null;
    target.tv_title_left = null;
    target.mToolBar = null;
    target.headicon = null;
    target.name = null;
    target.age = null;
    target.tv_gongce = null;
    target.tv_zhengchang = null;
    target.tv_yichang = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // listener that captures the activity.
    llPsdChangeView.setOnClickListener(null);
    llPsdChangeView = null;
    llGoshopView.setOnClickListener(null);
    llGoshopView = null;
    llItemRootView.setOnClickListener(null);
    llItemRootView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    jianceView.setOnClickListener(null);
    jianceView = null;
    askView.setOnClickListener(null);
    askView = null;
    jiancerecordView.setOnClickListener(null);
    jiancerecordView = null;
    cpjjView.setOnClickListener(null);
    cpjjView = null;
    bskpView.setOnClickListener(null);
    bskpView = null;
    syjcView.setOnClickListener(null);
    syjcView = null;
  }
}
