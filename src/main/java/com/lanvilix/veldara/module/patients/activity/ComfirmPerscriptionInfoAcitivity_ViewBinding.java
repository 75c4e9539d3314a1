/*
 * Binds the views of the prescription confirmation screen to fields of
 * ComfirmPerscriptionInfoAcitivity and routes clicks on seven of them to its onViewClicked, using
 * the decor view as the default search root. Every lookup is required, so a missing id or a view
 * of the wrong type throws during construction. unbind clears the target first, then nulls every
 * field and detaches each listener, and refuses to run twice.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class ComfirmPerscriptionInfoAcitivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private ComfirmPerscriptionInfoAcitivity target;

  /**
   * One reference per clickable view, kept only so unbind can remove its listener; the names
   * follow the ids, so completeClick belongs to btn_Compelete.
   */
  private View takeClick;
  private View pingciNunClick;
  private View fujiafeiyongClick;
  private View kaifangrenClick;
  private View cancelClick;
  private View completeClick;
  private View forbidClick;

  /**
   * The decor view is searched, so the layout must already be set on the activity.
   */
  public ComfirmPerscriptionInfoAcitivity_ViewBinding(ComfirmPerscriptionInfoAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComfirmPerscriptionInfoAcitivity_ViewBinding(final ComfirmPerscriptionInfoAcitivity target,
      View source) {
    this.target = target;

    View view;
    // Plain fields use findRequiredViewAsType, which finds and casts in one step and attaches no
    // listener.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.caigouren, "field 'tv_caigouren'", TextView.class);
    target.tv_zhusu = Utils.findRequiredViewAsType(source, R.id.tv_zhusu, "field 'tv_zhusu'", TextView.class);
    target.tv_zhenduan = Utils.findRequiredViewAsType(source, R.id.tv_zhenduan, "field 'tv_zhenduan'", TextView.class);
    target.ll_take = Utils.findRequiredViewAsType(source, R.id.ll_take, "field 'll_take'", LinearLayout.class);
    // Views that are both fields and click targets are found and cast in separate steps, so the
    // same view reference can also keep its listener.
    view = Utils.findRequiredView(source, R.id.tv_take, "field 'tv_take' and method 'onViewClicked'");
    target.tv_take = Utils.castView(view, R.id.tv_take, "field 'tv_take'", TextView.class);
    takeClick = view;
    // All seven listeners call the same onViewClicked, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_pingci = Utils.findRequiredViewAsType(source, R.id.ll_pingci, "field 'll_pingci'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pingci_nun, "field 'tv_pingci_nun' and method 'onViewClicked'");
    target.tv_pingci_nun = Utils.castView(view, R.id.tv_pingci_nun, "field 'tv_pingci_nun'", TextView.class);
    pingciNunClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fujiafeiyong, "field 'tv_fujiafeiyong' and method 'onViewClicked'");
    target.tv_fujiafeiyong = Utils.castView(view, R.id.tv_fujiafeiyong, "field 'tv_fujiafeiyong'", TextView.class);
    fujiafeiyongClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kaifangren, "field 'tv_kaifangren' and method 'onViewClicked'");
    target.tv_kaifangren = Utils.castView(view, R.id.tv_kaifangren, "field 'tv_kaifangren'", TextView.class);
    kaifangrenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel and complete are cast to Button, so the cast fails if the layout uses another view
    // type for these ids.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onViewClicked'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    cancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Compelete, "field 'btn_Compelete' and method 'onViewClicked'");
    target.btn_Compelete = Utils.castView(view, R.id.btn_Compelete, "field 'btn_Compelete'", Button.class);
    completeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fl_forbid is a FrameLayout that also takes clicks; what a click on it does is up to the
    // activity's onViewClicked.
    view = Utils.findRequiredView(source, R.id.fl_forbid, "field 'fl_forbid' and method 'onViewClicked'");
    target.fl_forbid = Utils.castView(view, R.id.fl_forbid, "field 'fl_forbid'", FrameLayout.class);
    forbidClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_jishu = Utils.findRequiredViewAsType(source, R.id.ll_jishu, "field 'll_jishu'", LinearLayout.class);
    target.ll_process = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'll_process'", LinearLayout.class);
    // The RadioGroup and its three RadioButtons are bound separately, so the activity can read or
    // set each button directly.
    target.rg_process = Utils.findRequiredViewAsType(source, R.id.rg_process, "field 'rg_process'", RadioGroup.class);
    target.rb_process_no = Utils.findRequiredViewAsType(source, R.id.rb_process_no, "field 'rb_process_no'", RadioButton.class);
    target.rb_process_g = Utils.findRequiredViewAsType(source, R.id.rb_process_g, "field 'rb_process_g'", RadioButton.class);
    target.rb_process_w = Utils.findRequiredViewAsType(source, R.id.rb_process_w, "field 'rb_process_w'", RadioButton.class);
    target.rv_medicine = Utils.findRequiredViewAsType(source, R.id.rv_medicine, "field 'rv_medicine'", RecyclerView.class);
    target.rv_process = Utils.findRequiredViewAsType(source, R.id.rv_process, "field 'rv_process'", RecyclerView.class);
    target.tv_all_price_ingredients = Utils.findRequiredViewAsType(source, R.id.tv_all_price_ingredients, "field 'tv_all_price_ingredients'", TextView.class);
  }

  @Override
  public void unbind() {
    ComfirmPerscriptionInfoAcitivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later call hits the check above.
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there must be added here
    // too.
    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_caigouren = null;
    target.tv_zhusu = null;
    target.tv_zhenduan = null;
    target.ll_take = null;
    target.tv_take = null;
    target.ll_pingci = null;
    target.tv_pingci_nun = null;
    target.tv_fujiafeiyong = null;
    target.tv_kaifangren = null;
    target.btn_cancel = null;
    target.btn_Compelete = null;
    target.fl_forbid = null;
    target.ll_jishu = null;
    target.ll_process = null;
    target.rg_process = null;
    target.rb_process_no = null;
    target.rb_process_g = null;
    target.rb_process_w = null;
    target.rv_medicine = null;
    target.rv_process = null;
    target.tv_all_price_ingredients = null;

    // Listeners are removed through the saved view references, because the activity fields
    // pointing at these views are already null.
    takeClick.setOnClickListener(null);
    takeClick = null;
    pingciNunClick.setOnClickListener(null);
    pingciNunClick = null;
    fujiafeiyongClick.setOnClickListener(null);
    fujiafeiyongClick = null;
    kaifangrenClick.setOnClickListener(null);
    kaifangrenClick = null;
    cancelClick.setOnClickListener(null);
    cancelClick = null;
    completeClick.setOnClickListener(null);
    completeClick = null;
    forbidClick.setOnClickListener(null);
    forbidClick = null;
  }
}
