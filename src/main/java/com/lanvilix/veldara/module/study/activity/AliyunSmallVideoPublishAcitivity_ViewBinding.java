/*
 * Finds the publish screen's text input, list, publish button and avatar by id within a source
 * view and assigns them to the activity's fields. The publish and back views get debouncing click
 * listeners that both call the activity's onViewClicked with the clicked view, so that one method
 * tells them apart. The constructor that takes only the activity searches its window's decor view.
 * unbind may succeed only once: it nulls the activity fields, removes both click listeners and
 * drops the held views, and a second call throws IllegalStateException.
 */
package com.lanvilix.veldara.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class AliyunSmallVideoPublishAcitivity_ViewBinding implements Unbinder {
  private AliyunSmallVideoPublishAcitivity target;

  /**
   * Held only so unbind can remove the click listener attached in the constructor; backView serves
   * the same purpose for the back view.
   */
  private View tvPublishView;

  private View backView;

  public AliyunSmallVideoPublishAcitivity_ViewBinding(AliyunSmallVideoPublishAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AliyunSmallVideoPublishAcitivity_ViewBinding(final AliyunSmallVideoPublishAcitivity target,
      View source) {
    this.target = target;

    View view;
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // Looked up as a plain View first because the same view is both cast into tv_publish and given
    // a click listener.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tv_publish' and method 'onViewClicked'");
    target.tv_publish = Utils.castView(view, R.id.tv_publish, "field 'tv_publish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AliyunSmallVideoPublishAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails at the check above instead of
    // touching fields that were already cleared.
    this.target = null;

    target.et_content = null;
    target.recyclerView = null;
    target.tv_publish = null;
    target.iv_avatar = null;

    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
