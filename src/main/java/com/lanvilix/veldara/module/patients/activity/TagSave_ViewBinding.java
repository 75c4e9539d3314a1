/*
 * Binds the views of TagSave's layout into its fields and routes clicks on six views to
 * target.onViewClicked. The listener-carrying views are kept in fields so unbind can detach their
 * listeners. That includes savetag, cleartext and back, which have no field on TagSave. Only one
 * unbind call is allowed per instance.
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

public class TagSave_ViewBinding implements Unbinder {
  private TagSave target;

  private View viewIvReduceMember;

  private View viewTvReduceMember;

  private View viewTvAddMember;

  private View viewSaveTag;

  private View viewClearText;

  private View viewBack;

  public TagSave_ViewBinding(TagSave target) {
    // The whole window's decor view is used as the search root, so the activity's content view
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TagSave_ViewBinding(final TagSave target, View source) {
    this.target = target;

    View view;
    target.input_tag = Utils.findRequiredViewAsType(source, R.id.input_tag, "field 'input_tag'", EditText.class);
    // findRequiredView throws with the quoted description when the id is absent from the layout,
    // so a renamed id fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_reduce_member, "field 'iv_reduce_member' and method 'onViewClicked'");
    target.iv_reduce_member = Utils.castView(view, R.id.iv_reduce_member, "field 'iv_reduce_member'", ImageView.class);
    viewIvReduceMember = view;
    // The debouncing listener drops a second tap that comes before the first one has been handled,
    // so a double tap does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reduce_member, "field 'tv_reduce_member' and method 'onViewClicked'");
    target.tv_reduce_member = Utils.castView(view, R.id.tv_reduce_member, "field 'tv_reduce_member'", TextView.class);
    viewTvReduceMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_member, "field 'tv_add_member' and method 'onViewClicked'");
    target.tv_add_member = Utils.castView(view, R.id.tv_add_member, "field 'tv_add_member'", TextView.class);
    viewTvAddMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ilIndex = Utils.findRequiredViewAsType(source, R.id.indexlayout, "field 'ilIndex'", IndexLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // Only the listener is bound here; TagSave has no field for this view, so it is kept only in
    // viewSaveTag for unbinding.
    view = Utils.findRequiredView(source, R.id.savetag, "method 'onViewClicked'");
    viewSaveTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cleartext, "method 'onViewClicked'");
    viewClearText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    TagSave target = this.target;
    // A second unbind throws because target was already cleared; the check also stops the view
    // fields from being dereferenced after they were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops TagSave from holding views after unbinding.
    target.input_tag = null;
    target.iv_reduce_member = null;
    target.tv_reduce_member = null;
    target.tv_add_member = null;
    target.ilIndex = null;
    target.mRecyclerView = null;
    target.tv_num = null;

    // Listeners are removed so the views no longer call the activity's onViewClicked.
    viewIvReduceMember.setOnClickListener(null);
    viewIvReduceMember = null;
    viewTvReduceMember.setOnClickListener(null);
    viewTvReduceMember = null;
    viewTvAddMember.setOnClickListener(null);
    viewTvAddMember = null;
    viewSaveTag.setOnClickListener(null);
    viewSaveTag = null;
    viewClearText.setOnClickListener(null);
    viewClearText = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
