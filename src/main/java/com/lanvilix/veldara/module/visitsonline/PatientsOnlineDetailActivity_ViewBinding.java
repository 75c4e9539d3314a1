/*
 * Connects the views of a PatientsOnlineDetailActivity layout to that activity's fields and sends
 * taps on ten of those views to its single onViewClicked method, then undoes all of it in unbind.
 * The constructor searches the given root view for each resource id, casts each match to the
 * field's type and stores it on the activity. Every view that gets a click listener is also kept
 * in a private field of this class, so unbind can detach it later. unbind clears the activity's
 * fields and these listeners, and may run only once; a second call throws.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class PatientsOnlineDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here means the bindings were already
   * cleared.
   */
  private PatientsOnlineDetailActivity target;

  /**
   * These ten fields hold each view that has a listener attached, so unbind can remove it. For
   * back through confirm they are the only references, because the activity has no field for those
   * views.
   */
  private View phoneView;
  private View kaichufangView;
  private View go2URANView;
  private View backView;
  private View tvChatView;
  private View llTagsView;
  private View go2MedicalRecordView;
  private View llEditView;
  private View rlInfoView;
  private View confirmView;

  public PatientsOnlineDetailActivity_ViewBinding(PatientsOnlineDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  public PatientsOnlineDetailActivity_ViewBinding(final PatientsOnlineDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view is not of the given class.
    // The quoted text names the field in that error.
    target.ivHeadicon = Utils.findRequiredViewAsType(source, R.id.headicon, "field 'ivHeadicon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.patientname, "field 'tvName'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'tvAge'", TextView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
    target.tv_past_history = Utils.findRequiredViewAsType(source, R.id.tv_past_history, "field 'tv_past_history'", TextView.class);
    // phone is needed both as a field and as a click source, so it is looked up once and then
    // cast, rather than searched for twice.
    view = Utils.findRequiredView(source, R.id.phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.phone, "field 'tvPhone'", TextView.class);
    phoneView = view;
    // The debouncing listener lets one tap through and ignores taps that arrive before that one
    // has been handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls this same method, so the activity must tell them apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    target.phone2 = Utils.findRequiredViewAsType(source, R.id.phone2, "field 'phone2'", TextView.class);
    target.tv_hight = Utils.findRequiredViewAsType(source, R.id.tv_hight, "field 'tv_hight'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'tvAddress'", TextView.class);
    target.tv_identity_card = Utils.findRequiredViewAsType(source, R.id.tv_identity_card, "field 'tv_identity_card'", TextView.class);
    target.tvBingZheng = Utils.findRequiredViewAsType(source, R.id.bingzheng, "field 'tvBingZheng'", TextView.class);
    target.tv_tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tv_tags'", TextView.class);
    view = Utils.findRequiredView(source, R.id.kaichufang, "field 'kaichufang' and method 'onViewClicked'");
    target.kaichufang = Utils.castView(view, R.id.kaichufang, "field 'kaichufang'", TextView.class);
    kaichufangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go2URAN, "field 'go2URAN' and method 'onViewClicked'");
    target.go2URAN = Utils.castView(view, R.id.go2URAN, "field 'go2URAN'", LinearLayout.class);
    go2URANView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nsv_content = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsv_content'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // back has no field on the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "method 'onViewClicked'");
    tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tags, "method 'onViewClicked'");
    llTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go2MedicalRecord, "method 'onViewClicked'");
    go2MedicalRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onViewClicked'");
    llEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'onViewClicked'");
    rlInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PatientsOnlineDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise run against null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so any later call hits the guard above.
    this.target = null;

    // Nulling these fields stops the activity from holding references to its view tree once
    // unbinding has run.
    target.ivHeadicon = null;
    target.tvName = null;
    target.tv_sex = null;
    target.tvAge = null;
    target.tv_history = null;
    target.tv_past_history = null;
    target.tvPhone = null;
    target.phone2 = null;
    target.tv_hight = null;
    target.tv_weight = null;
    target.tvAddress = null;
    target.tv_identity_card = null;
    target.tvBingZheng = null;
    target.tv_tags = null;
    target.kaichufang = null;
    target.go2URAN = null;
    target.nsv_content = null;
    target.mRecyclerView = null;
    target.tv_count = null;

    // Each listener is removed before its reference is dropped, so these views no longer call back
    // into the activity.
    phoneView.setOnClickListener(null);
    phoneView = null;
    kaichufangView.setOnClickListener(null);
    kaichufangView = null;
    go2URANView.setOnClickListener(null);
    go2URANView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvChatView.setOnClickListener(null);
    tvChatView = null;
    llTagsView.setOnClickListener(null);
    llTagsView = null;
    go2MedicalRecordView.setOnClickListener(null);
    go2MedicalRecordView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    rlInfoView.setOnClickListener(null);
    rlInfoView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
