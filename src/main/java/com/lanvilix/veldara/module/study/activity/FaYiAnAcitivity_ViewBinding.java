/*
 * Connects the views of FaYiAnAcitivity's layout to that activity's fields and sends taps on ten
 * of them to its single onViewClicked handler. The two-argument constructor looks up each view
 * under the given root and stores it on the target. For each clickable view it also keeps the view
 * in a private field of its own, so the listener can be removed later. unbind reverses this: it
 * nulls every target field, detaches and drops every kept view, and may run only once per binding.
 */
package com.lanvilix.veldara.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class FaYiAnAcitivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null value marks the binding as already
   * cleared.
   */
  private FaYiAnAcitivity target;

  /**
   * Each of these ten fields keeps a clicked view so unbind can detach its listener. Five of them
   * (back, caogao, cuncaogao, add, sub) have no matching field on the target and are reachable
   * only through here.
   */
  private View fenxiangView;
  private View themeView;
  private View addInfoView;
  private View qiuzhuView;
  private View fabiaoView;
  private View backView;
  private View caogaoView;
  private View cuncaogaoView;
  private View addView;
  private View subView;

  public FaYiAnAcitivity_ViewBinding(FaYiAnAcitivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window. The activity must already have set its content view, or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public FaYiAnAcitivity_ViewBinding(final FaYiAnAcitivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, if the id is not in
    // the layout. castView then fails the same way if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_fenxiang, "field 'tv_fenxiang' and method 'onViewClicked'");
    target.tv_fenxiang = Utils.castView(view, R.id.tv_fenxiang, "field 'tv_fenxiang'", TextView.class);
    fenxiangView = view;
    // DebouncingOnClickListener drops taps that arrive before it re-enables itself, so a quick
    // double tap calls onViewClicked once. The handler tells the buttons apart only by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_theme, "field 'tv_theme' and method 'onViewClicked'");
    target.tv_theme = Utils.castView(view, R.id.tv_theme, "field 'tv_theme'", TextView.class);
    themeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_info, "field 'tv_add_info' and method 'onViewClicked'");
    target.tv_add_info = Utils.castView(view, R.id.tv_add_info, "field 'tv_add_info'", TextView.class);
    addInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that need a field but no click handler are found and cast in one call, and this
    // binding does not keep them.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_share_type = Utils.findRequiredViewAsType(source, R.id.ll_share_type, "field 'll_share_type'", LinearLayout.class);
    target.ll_theme = Utils.findRequiredViewAsType(source, R.id.ll_theme, "field 'll_theme'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_qiuzhu, "field 'tv_qiuzhu' and method 'onViewClicked'");
    target.tv_qiuzhu = Utils.castView(view, R.id.tv_qiuzhu, "field 'tv_qiuzhu'", TextView.class);
    qiuzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fabiao, "field 'tv_fabiao' and method 'onViewClicked'");
    target.tv_fabiao = Utils.castView(view, R.id.tv_fabiao, "field 'tv_fabiao'", TextView.class);
    fabiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_suqiu = Utils.findRequiredViewAsType(source, R.id.ll_suqiu, "field 'll_suqiu'", LinearLayout.class);
    target.ll_miaosu = Utils.findRequiredViewAsType(source, R.id.ll_miaosu, "field 'll_miaosu'", LinearLayout.class);
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
    target.et_bingshi = Utils.findRequiredViewAsType(source, R.id.et_bingshi, "field 'et_bingshi'", EditText.class);
    target.et_jibingzhenduan = Utils.findRequiredViewAsType(source, R.id.et_jibingzhenduan, "field 'et_jibingzhenduan'", EditText.class);
    target.et_zhuti = Utils.findRequiredViewAsType(source, R.id.et_zhuti, "field 'et_zhuti'", EditText.class);
    target.et_suqiu = Utils.findRequiredViewAsType(source, R.id.et_suqiu, "field 'et_suqiu'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // From here on, the views are bound only for clicks; the target has no field for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_caogao, "method 'onViewClicked'");
    caogaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cuncaogao, "method 'onViewClicked'");
    cuncaogaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'onViewClicked'");
    subView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FaYiAnAcitivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of running the
    // cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields releases its views even while the activity object lives on.
    // Activity code must not touch these fields after unbind.
    target.tv_fenxiang = null;
    target.tv_theme = null;
    target.tv_add_info = null;
    target.tv_content = null;
    target.ll_share_type = null;
    target.ll_theme = null;
    target.tv_qiuzhu = null;
    target.tv_fabiao = null;
    target.ll_suqiu = null;
    target.ll_miaosu = null;
    target.et_age = null;
    target.et_bingshi = null;
    target.et_jibingzhenduan = null;
    target.et_zhuti = null;
    target.et_suqiu = null;
    target.et_content = null;
    target.recyclerView = null;
    target.radioGroup = null;

    // Removing the listeners stops each view from holding an anonymous listener, and each listener
    // references the activity.
    fenxiangView.setOnClickListener(null);
    fenxiangView = null;
    themeView.setOnClickListener(null);
    themeView = null;
    addInfoView.setOnClickListener(null);
    addInfoView = null;
    qiuzhuView.setOnClickListener(null);
    qiuzhuView = null;
    fabiaoView.setOnClickListener(null);
    fabiaoView = null;
    backView.setOnClickListener(null);
    backView = null;
    caogaoView.setOnClickListener(null);
    caogaoView = null;
    cuncaogaoView.setOnClickListener(null);
    cuncaogaoView = null;
    addView.setOnClickListener(null);
    addView = null;
    subView.setOnClickListener(null);
    subView = null;
  }
}
