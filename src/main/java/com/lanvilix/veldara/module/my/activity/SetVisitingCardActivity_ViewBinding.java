/*
 * Wires the back and confirm views of SetVisitingCardActivity to its onViewClicked through
 * debouncing click listeners. unbind removes both listeners and throws if it is called a second
 * time. Both views are required, so a layout missing either id fails at binding time.
 */
package com.lanvilix.veldara.module.my.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class SetVisitingCardActivity_ViewBinding implements Unbinder {
  private SetVisitingCardActivity target;

  private View backView;

  private View confirmView;

  public SetVisitingCardActivity_ViewBinding(SetVisitingCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetVisitingCardActivity_ViewBinding(final SetVisitingCardActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup, so it throws with the method name when the back view is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SetVisitingCardActivity target = this.target;
    // target becomes null after the first unbind, so a repeated call fails here instead of
    // touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
