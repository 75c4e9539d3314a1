/*
 * Binds an order-detail activity's views to its fields with ButterKnife and routes taps on six
 * views to its onViewClicked. Each bound field is looked up in source by id. Four clickable views
 * are stored both in the activity and in this object; the express-info row and tv_fukuan are kept
 * only here, for their listeners. The retained View references let unbind detach every listener.
 * unbind also nulls every field that was set, and it may run only once per binding.
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class MedStoreOrderDetailAcitivity_ViewBinding implements Unbinder {
  private MedStoreOrderDetailAcitivity target;

  private View tvCheckView;

  private View tvTuikuanView;

  private View tvShoukuanView;

  private View ivSelectTipsView;

  private View llExpressInfoView;

  private View tvFukuanView;

  public MedStoreOrderDetailAcitivity_ViewBinding(MedStoreOrderDetailAcitivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MedStoreOrderDetailAcitivity_ViewBinding(final MedStoreOrderDetailAcitivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, with the quoted description in its message, if the id is
    // absent or the view is not of the given class.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);

    target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.tv_caigouren, "field 'tv_caigouren'", TextView.class);
    target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
    target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
    target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
    // Each clickable view is found once, cast for its field, kept in a member for unbind, and
    // given a DebouncingOnClickListener so rapid repeated taps are dropped. All six share
    // target.onViewClicked, which tells them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    tvCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tuikuan, "field 'tv_tuikuan' and method 'onViewClicked'");
    target.tv_tuikuan = Utils.castView(view, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
    tvTuikuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shoukuan, "field 'tv_shoukuan' and method 'onViewClicked'");
    target.tv_shoukuan = Utils.castView(view, R.id.tv_shoukuan, "field 'tv_shoukuan'", TextView.class);
    tvShoukuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_tjdn = Utils.findRequiredViewAsType(source, R.id.tv_tjdn, "field 'tv_tjdn'", TextView.class);
    target.iv_tjdn = Utils.findRequiredViewAsType(source, R.id.iv_tjdn, "field 'iv_tjdn'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_tips, "field 'iv_select_tips' and method 'onViewClicked'");
    target.iv_select_tips = Utils.castView(view, R.id.iv_select_tips, "field 'iv_select_tips'", ImageView.class);
    ivSelectTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cl_time_line = Utils.findRequiredViewAsType(source, R.id.cl_time_line, "field 'cl_time_line'", ConstraintLayout.class);
    target.iv_bg_transparent = Utils.findRequiredViewAsType(source, R.id.iv_bg_transparent, "field 'iv_bg_transparent'", ImageView.class);
    // The RecyclerView is looked up by the id rv_live but stored in the field mRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // No field is assigned here; this row is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ll_express_info, "method 'onViewClicked'");
    llExpressInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fukuan, "method 'onViewClicked'");
    tvFukuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MedStoreOrderDetailAcitivity target = this.target;
    // A second unbind throws. target is cleared first so this binding no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_func = null;

    target.tv_caigouren = null;
    target.tv_yifu = null;
    target.tv_caozuoren = null;
    target.tv_yingfujine = null;
    target.tv_check = null;
    target.tv_tuikuan = null;
    target.tv_shoukuan = null;
    target.tv_tjdn = null;
    target.iv_tjdn = null;
    target.tips = null;
    target.tv_tips = null;
    target.iv_select_tips = null;
    target.cl_time_line = null;
    target.iv_bg_transparent = null;
    target.mRecyclerView = null;
    target.refresh = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // unbound activity.
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;

    tvTuikuanView.setOnClickListener(null);
    tvTuikuanView = null;

    tvShoukuanView.setOnClickListener(null);
    tvShoukuanView = null;

    ivSelectTipsView.setOnClickListener(null);
    ivSelectTipsView = null;

    llExpressInfoView.setOnClickListener(null);
    llExpressInfoView = null;

    tvFukuanView.setOnClickListener(null);
    tvFukuanView = null;
  }
}
