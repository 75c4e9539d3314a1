/*
 * Binds TagEdit's views and click handlers. The constructor looks up each required view by id
 * under the source view and assigns it to a field of the target. Clickable views get debouncing
 * listeners, and every one of them forwards to target.onViewClicked, which tells them apart by the
 * view passed in. References to the clicked views are kept so unbind can remove their listeners
 * and clear the target's fields; a second unbind throws.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

import qdx.indexbarlayout.IndexLayout;

public class TagEdit_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there to detect a second call.
   */
  private TagEdit target;

  /**
   * Held only so unbind can detach listeners; several of these views (add member, root, save,
   * back, clear text) have no field on the target.
   */
  private View ivReduceMemberView;
  private View tvReduceMemberView;
  private View tvDeleteTagView;
  private View ivAddMemberView;
  private View tvAddMemberView;
  private View llRootEdittagView;
  private View savetagView;
  private View backView;
  private View cleartextView;

  public TagEdit_ViewBinding(TagEdit target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public TagEdit_ViewBinding(final TagEdit target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the description string if the id is missing
    // or the view has another type.
    target.inputTag = Utils.findRequiredViewAsType(source, R.id.input_tag, "field 'inputTag'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_reduce_member, "field 'iv_reduce_member' and method 'onViewClicked'");
    target.iv_reduce_member = Utils.castView(view, R.id.iv_reduce_member, "field 'iv_reduce_member'", ImageView.class);
    ivReduceMemberView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reduce_member, "field 'tv_reduce_member' and method 'onViewClicked'");
    target.tv_reduce_member = Utils.castView(view, R.id.tv_reduce_member, "field 'tv_reduce_member'", TextView.class);
    tvReduceMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ilIndex = Utils.findRequiredViewAsType(source, R.id.indexlayout, "field 'ilIndex'", IndexLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_tag, "field 'tv_delete_tag' and method 'onViewClicked'");
    target.tv_delete_tag = Utils.castView(view, R.id.tv_delete_tag, "field 'tv_delete_tag'", TextView.class);
    tvDeleteTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Registered only for clicks; TagEdit holds no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_add_member, "method 'onViewClicked'");
    ivAddMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_member, "method 'onViewClicked'");
    tvAddMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The root layout is also clickable, so taps that no inner control takes reach onViewClicked
    // with the root's id.
    view = Utils.findRequiredView(source, R.id.ll_root_edittag, "method 'onViewClicked'");
    llRootEdittagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.savetag, "method 'onViewClicked'");
    savetagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cleartext, "method 'onViewClicked'");
    cleartextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TagEdit target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the bound fields so TagEdit no longer holds the views after unbinding.
    target.inputTag = null;
    target.iv_reduce_member = null;
    target.tv_reduce_member = null;
    target.ilIndex = null;
    target.mRecyclerView = null;
    target.tv_num = null;
    target.tv_delete_tag = null;
    target.tv_title = null;

    // Removes each listener, since each one refers to the target, then drops the view reference.
    ivReduceMemberView.setOnClickListener(null);
    ivReduceMemberView = null;
    tvReduceMemberView.setOnClickListener(null);
    tvReduceMemberView = null;
    tvDeleteTagView.setOnClickListener(null);
    tvDeleteTagView = null;
    ivAddMemberView.setOnClickListener(null);
    ivAddMemberView = null;
    tvAddMemberView.setOnClickListener(null);
    tvAddMemberView = null;
    llRootEdittagView.setOnClickListener(null);
    llRootEdittagView = null;
    savetagView.setOnClickListener(null);
    savetagView = null;
    backView.setOnClickListener(null);
    backView = null;
    cleartextView.setOnClickListener(null);
    cleartextView = null;
  }
}
