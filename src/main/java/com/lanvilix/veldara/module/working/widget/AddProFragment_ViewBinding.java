/*
 * Attaches AddProFragment's views from an inflated layout to the fragment's fields and routes
 * clicks to its onViewClicked method. The constructor looks up each view by id in source and
 * stores it in the matching target field. It gives eight of the views a debounced click listener,
 * and every one of those listeners calls target.onViewClicked. It also keeps its own reference to
 * each clickable view. unbind() uses those references to detach the listeners and clears the
 * fragment's view fields, and it may run only once per binding.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class AddProFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind() sets it to null, which marks the binding as
   * cleared.
   */
  private AddProFragment target;

  /**
   * The *ClickView fields exist only for views that got a listener, so unbind() can remove exactly
   * those listeners later.
   */
  private View tvNameClickView;

  private View tvTimeClickView;

  private View backClickView;

  private View saveClickView;

  private View jianshaoClickView;

  private View addClickView;

  private View jianshaoTimeClickView;

  private View addTimeClickView;

  /**
   * The findRequired* lookups throw if an id is missing from source, and the description string
   * names the field or method that needed it.
   */
  public AddProFragment_ViewBinding(final AddProFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_name is both a field and a click target, so it is found once as a View, cast to TextView
    // for the field, then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClicked'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    tvNameClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All eight listeners call the same
    // onViewClicked, so the fragment must tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onViewClicked'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    tvTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These fields are bound with no listener, so they have no *ClickView reference and unbind()
    // only nulls them.
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", TextView.class);
    target.tv_price_all = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tv_price_all'", TextView.class);
    target.et_price_sale = Utils.findRequiredViewAsType(source, R.id.et_price_sale, "field 'et_price_sale'", EditText.class);
    target.cb_care_cycle = Utils.findRequiredViewAsType(source, R.id.cb_care_cycle, "field 'cb_care_cycle'", CheckBox.class);
    target.et_cb_care_cycle = Utils.findRequiredViewAsType(source, R.id.et_cb_care_cycle, "field 'et_cb_care_cycle'", EditText.class);
    target.tv_time_num = Utils.findRequiredViewAsType(source, R.id.tv_time_num, "field 'tv_time_num'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", EditText.class);
    // back, save and the four iv_* views have no field in the fragment; only the listener and the
    // local reference are kept.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jianshao, "method 'onViewClicked'");
    jianshaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jianshao_time, "method 'onViewClicked'");
    jianshaoTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_time, "method 'onViewClicked'");
    addTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddProFragment target = this.target;
    // A second unbind() fails here because target was nulled on the first call, before any view
    // was released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after the layout is torn down.
    target.tv_title = null;
    target.tv_name = null;
    target.tv_time = null;
    target.et_price = null;
    target.tv_price_all = null;
    target.et_price_sale = null;
    target.cb_care_cycle = null;
    target.et_cb_care_cycle = null;
    target.tv_time_num = null;
    target.tv_num = null;

    // Removing each listener drops the anonymous listener's reference to the fragment before the
    // view reference is discarded.
    tvNameClickView.setOnClickListener(null);
    tvNameClickView = null;
    tvTimeClickView.setOnClickListener(null);
    tvTimeClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    jianshaoClickView.setOnClickListener(null);
    jianshaoClickView = null;
    addClickView.setOnClickListener(null);
    addClickView = null;
    jianshaoTimeClickView.setOnClickListener(null);
    jianshaoTimeClickView = null;
    addTimeClickView.setOnClickListener(null);
    addTimeClickView = null;
  }
}
