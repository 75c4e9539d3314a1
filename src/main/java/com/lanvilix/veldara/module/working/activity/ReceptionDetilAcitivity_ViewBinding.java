/*
 * Binds the detail activity's views to its fields by id and wires three of them to its
 * onViewClicked handler. Each lookup is required, so a missing id or a wrong view type fails at
 * construction. The three clickable views are kept in fields so unbind can remove their listeners
 * after clearing every bound field. unbind may run only once, because the second call sees a null
 * target and throws.
 */
package com.lanvilix.veldara.module.working.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.CommonCashierPrescriptionDetailView;

public class ReceptionDetilAcitivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeat call is detected.
   */
  private ReceptionDetilAcitivity target;

  /**
   * Held only so unbind can detach the click listeners from these views.
   */
  private View tvDeleteView;
  private View tvTuikuanView;
  private View tvShoukuanView;

  public ReceptionDetilAcitivity_ViewBinding(ReceptionDetilAcitivity target) {
    // Searches the window's decor view, so ids anywhere in the activity layout are found; the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReceptionDetilAcitivity_ViewBinding(final ReceptionDetilAcitivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
    target.tv_jianmianjine = Utils.findRequiredViewAsType(source, R.id.tv_jianmianjine, "field 'tv_jianmianjine'", TextView.class);
    target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
    target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
    target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
    target.zongjishu = Utils.findRequiredViewAsType(source, R.id.zongjishu, "field 'zongjishu'", TextView.class);
    target.tv_zongjishu = Utils.findRequiredViewAsType(source, R.id.tv_zongjishu, "field 'tv_zongjishu'", TextView.class);
    target.tv_dingdanshijian = Utils.findRequiredViewAsType(source, R.id.tv_dingdanshijian, "field 'tv_dingdanshijian'", TextView.class);
    target.tv_zhifushijian = Utils.findRequiredViewAsType(source, R.id.tv_zhifushijian, "field 'tv_zhifushijian'", TextView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_fujiafeiyong = Utils.findRequiredViewAsType(source, R.id.tv_fujiafeiyong, "field 'tv_fujiafeiyong'", TextView.class);
    // Click-bound views are first found as plain View, so one reference serves both the typed
    // field and the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap does not open two
    // confirm dialogs. The click goes to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tuikuan, "field 'tv_tuikuan' and method 'onViewClicked'");
    target.tv_tuikuan = Utils.castView(view, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
    tvTuikuanView = view;
    // Uses the same forwarding; for this id onViewClicked opens SelectRefundAcitivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shoukuan, "field 'tv_shoukuan' and method 'onViewClicked'");
    target.tv_shoukuan = Utils.castView(view, R.id.tv_shoukuan, "field 'tv_shoukuan'", TextView.class);
    tvShoukuanView = view;
    // Uses the same forwarding; for this id onViewClicked posts the PAY_RECEPTION_FRAGMENT_ITME
    // event and closes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_root_med = Utils.findRequiredViewAsType(source, R.id.ll_root_med, "field 'll_root_med'", LinearLayout.class);
    target.ccpdv_detail = Utils.findRequiredViewAsType(source, R.id.ccpdv_detail, "field 'ccpdv_detail'", CommonCashierPrescriptionDetailView.class);
  }

  @Override
  public void unbind() {
    ReceptionDetilAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing the fields twice.
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_name = null;
    target.tv_order = null;
    target.tv_func = null;
    target.tv_jianmianjine = null;
    target.tv_yifu = null;
    target.tv_caozuoren = null;
    target.tv_yingfujine = null;
    target.zongjishu = null;
    target.tv_zongjishu = null;
    target.tv_dingdanshijian = null;
    target.tv_zhifushijian = null;
    target.ll_root = null;
    target.tv_fujiafeiyong = null;
    target.tv_delete = null;
    target.tv_tuikuan = null;
    target.tv_shoukuan = null;
    target.ll_root_med = null;
    target.ccpdv_detail = null;

    // The listeners are removed after the fields are cleared; these view references are held in
    // this binding, not in the target, so they are still set here.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvTuikuanView.setOnClickListener(null);
    tvTuikuanView = null;
    tvShoukuanView.setOnClickListener(null);
    tvShoukuanView = null;
  }
}
